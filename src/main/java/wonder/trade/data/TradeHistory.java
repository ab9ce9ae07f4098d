/*
 * Keeps per-player Wonder Trade statistics and recent trades, keyed by UUID. load sets the path to
 * "data/cobblemon_wonder_trade_history.json" under the world directory and merges any stored
 * entries. recordTrade bumps the counters, puts a record at the front, trims the list to 50, and
 * rewrites the whole file on every call. getHistory reads entries without creating them.
 */
package wonder.trade.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import wonder.trade.CobblemonWonderTrade;

/**
 * Tracks player trade statistics and history.
 */
public class TradeHistory {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * load adds entries with putAll, so calling load twice merges into the current map instead of
     * replacing it.
     */
    private final Map<UUID, PlayerTradeHistory> playerHistories = new HashMap<>();
    /**
     * Stays null until load runs, and save does nothing before then.
     */
    private Path savePath;

    /**
     * Gson reads and writes these public fields directly, so their names are the JSON keys.
     */
    public static class PlayerTradeHistory {
        public String playerName = "";
        public int totalTrades = 0;
        public int shiniesReceived = 0;
        public int legendariesReceived = 0;
        /**
         * Newest first, capped at 50 by recordTrade.
         */
        public List<TradeRecord> recentTrades = new ArrayList<>(); // Last 50 trades
    }

    public static class TradeRecord {
        public long timestamp;
        public String sentSpecies;
        public int sentLevel;
        public boolean sentShiny;
        public String receivedSpecies;
        public int receivedLevel;
        public boolean receivedShiny;
        public String fromPlayer;
    }

    public void load(Path worldPath) {
        savePath = worldPath.resolve("data").resolve("cobblemon_wonder_trade_history.json");

        if (Files.exists(savePath)) {
            try {
                String json = Files.readString(savePath);
                SaveData data = GSON.fromJson(json, SaveData.class);
                // A file that parses to null, or has no histories key, leaves the map unchanged.
                if (data != null && data.histories != null) {
                    playerHistories.putAll(data.histories);
                }
                // The count includes any entries already in memory before this load.
                CobblemonWonderTrade.LOGGER.info("Loaded Wonder Trade history for {} players", playerHistories.size());
            } catch (IOException | JsonParseException e) {
                // savePath is already set here, so the next save replaces the unreadable file with
                // whatever is in memory.
                CobblemonWonderTrade.LOGGER.error("Failed to load Wonder Trade history", e);
            }
        }
    }

    public void save() {
        if (savePath == null)
            return;

        try {
            Files.createDirectories(savePath.getParent());
            SaveData data = new SaveData();
            // The live map is serialized, so the file mirrors the map at the moment of writing.
            data.histories = playerHistories;
            Files.writeString(savePath, GSON.toJson(data));
        } catch (IOException e) {
            CobblemonWonderTrade.LOGGER.error("Failed to save Wonder Trade history", e);
        }
    }

    public void recordTrade(UUID playerUuid, String playerName,
            String sentSpecies, int sentLevel, boolean sentShiny,
            String receivedSpecies, int receivedLevel, boolean receivedShiny, boolean receivedLegendary,
            String fromPlayer) {
        // A player's first trade creates the entry, and its counters start at zero.
        PlayerTradeHistory history = playerHistories.computeIfAbsent(playerUuid, k -> new PlayerTradeHistory());
        // The latest name given replaces any earlier one.
        history.playerName = playerName;
        history.totalTrades++;

        TradeRecord record = new TradeRecord();
        record.timestamp = System.currentTimeMillis();
        record.sentSpecies = sentSpecies;
        record.sentLevel = sentLevel;
        record.sentShiny = sentShiny;
        record.receivedSpecies = receivedSpecies;
        record.receivedLevel = receivedLevel;
        record.receivedShiny = receivedShiny;
        record.fromPlayer = fromPlayer;

        // Inserting at index 0 keeps the list newest first. On the 51st record, the copy keeps
        // indices 0 to 49 and the oldest record drops off.
        history.recentTrades.add(0, record);
        if (history.recentTrades.size() > 50) {
            // Kept as a copy of the newest 50, so the dropped records are freed.
            history.recentTrades = new ArrayList<>(history.recentTrades.subList(0, 50));
        }

        if (receivedShiny)
            history.shiniesReceived++;
        // Counted by whether the trade judged the received Pokemon legendary.
        if (receivedLegendary)
            history.legendariesReceived++;

        // Each trade rewrites the whole history file.
        save();
    }

    public PlayerTradeHistory getHistory(UUID playerUuid) {
        // A player with no entry gets a fresh empty object that is not stored, so changes to it
        // are lost.
        return playerHistories.getOrDefault(playerUuid, new PlayerTradeHistory());
    }

    /**
     * Wraps the map so the JSON has a single top-level "histories" object.
     */
    private static class SaveData {
        Map<UUID, PlayerTradeHistory> histories;
    }
}
