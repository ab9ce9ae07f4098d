/*
 * Holds Pokémon deposited for Wonder Trade in two queues, split by whether each is legendary, and
 * saves them to "data/cobblemon_wonder_trade_pool.json" under the world directory. load sets the
 * path and appends stored entries. addToPool and every successful getFromPool rewrite the file. A
 * fetch first filters by shiny preference, then by level window when enabled, then picks at
 * random.
 */
package wonder.trade.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

import wonder.trade.CobblemonWonderTrade;
import wonder.trade.config.ModConfig;

/**
 * Manages the global Wonder Trade pool of Pokémon.
 * Handles storing and fetching with optional level matching.
 */
public class WonderTradePool {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The concurrent queues can be read and changed from several threads. Entries are removed by
     * equality when picked.
     */
    private final Queue<PooledPokemon> commonPool = new ConcurrentLinkedQueue<>();
    private final Queue<PooledPokemon> legendaryPool = new ConcurrentLinkedQueue<>();
    private Path savePath;

    public void load(Path worldPath) {
        // Until this runs, savePath is null and additions and removals are kept only in memory.
        savePath = worldPath.resolve("data").resolve("cobblemon_wonder_trade_pool.json");

        if (Files.exists(savePath)) {
            try {
                String json = Files.readString(savePath);
                SaveData data = GSON.fromJson(json, SaveData.class);
                // Each pool list is optional in the file. A missing one leaves that queue
                // unchanged.
                if (data != null) {
                    if (data.commonPool != null)
                        commonPool.addAll(data.commonPool);
                    if (data.legendaryPool != null)
                        legendaryPool.addAll(data.legendaryPool);
                }
                CobblemonWonderTrade.LOGGER.info("Loaded Wonder Trade pool: {} common, {} legendary",
                        commonPool.size(), legendaryPool.size());
            } catch (IOException | JsonParseException e) {
                // On a read failure the queues keep their current contents. The next save replaces
                // the file with them.
                CobblemonWonderTrade.LOGGER.error("Failed to load Wonder Trade pool", e);
            }
        }
    }

    public void save() {
        if (savePath == null)
            return;

        try {
            Files.createDirectories(savePath.getParent());
            SaveData data = new SaveData();
            // Snapshots of the queues are taken, so the file reflects the pool at this moment.
            data.commonPool = new ArrayList<>(commonPool);
            data.legendaryPool = new ArrayList<>(legendaryPool);
            Files.writeString(savePath, GSON.toJson(data));
        } catch (IOException e) {
            CobblemonWonderTrade.LOGGER.error("Failed to save Wonder Trade pool", e);
        }
    }

    /**
     * Add a Pokémon to the pool.
     */
    public void addToPool(PooledPokemon pokemon) {
        // The pool is chosen only by isLegendary at deposit time.
        if (pokemon.isLegendary()) {
            legendaryPool.add(pokemon);
        } else {
            commonPool.add(pokemon);
        }
        save();
    }

    /**
     * Get a Pokémon from the pool (level matching + shiny targeting).
     * @param legendary  Whether to pull from legendary pool
     * @param level      Target level for level matching
     * @param wantShiny  Whether to prioritize shinies
     */
    public PooledPokemon getFromPool(boolean legendary, int level, boolean wantShiny) {
        // An empty pool returns null, and callers must handle that.
        Queue<PooledPokemon> pool = legendary ? legendaryPool : commonPool;
        if (pool.isEmpty()) {
            return null;
        }

        // The selection works on a snapshot, while the actual removal happens on the live queue.
        List<PooledPokemon> allPokemon = new ArrayList<>(pool);
        List<PooledPokemon> candidates = new ArrayList<>();

        // Priority 1: Try to find shiny if wanted
        if (wantShiny) {
            for (PooledPokemon p : allPokemon) {
                if (p.isShiny()) {
                    candidates.add(p);
                }
            }
        }

        // Priority 2: If shiny not wanted, get non-shinies
        if (candidates.isEmpty() && !wantShiny) {
            for (PooledPokemon p : allPokemon) {
                if (!p.isShiny()) {
                    candidates.add(p);
                }
            }
        }

        // Fallback: If still empty (e.g. wantShiny=true but no shinies), take anything
        if (candidates.isEmpty()) {
            candidates.addAll(allPokemon);
        }

        // Refine candidates with level matching if enabled
        if (ModConfig.isLevelMatching() && candidates.size() > 1) {
            int range = ModConfig.getLevelMatchRange();
            List<PooledPokemon> levelMatched = new ArrayList<>();
            for (PooledPokemon p : candidates) {
                if (Math.abs(p.getLevel() - level) <= range) {
                    levelMatched.add(p);
                }
            }
            // If no candidate falls in the window, the unfiltered list is used, so a fetch from a
            // non-empty pool still returns a Pokémon.
            if (!levelMatched.isEmpty()) {
                candidates = levelMatched;
            }
        }

        // Pick random from final candidate list
        PooledPokemon selected = candidates.get(new Random().nextInt(candidates.size()));
        
        // This removes the first queued entry equal to the selection, then saves the smaller pool.
        pool.remove(selected);
        save();
        return selected;
    }

    // Fetches without shiny preference
    public PooledPokemon getFromPool(boolean legendary, int level) {
        // Passing false favours non-shiny entries, and shinies come back only when every entry is
        // shiny.
        return getFromPool(legendary, level, false);
    }

    public boolean hasAvailable(boolean legendary) {
        // Checks emptiness only, without the shiny or level filters that getFromPool applies.
        return legendary ? !legendaryPool.isEmpty() : !commonPool.isEmpty();
    }

    public int getCommonPoolSize() {
        return commonPool.size();
    }

    public int getLegendaryPoolSize() {
        return legendaryPool.size();
    }

    /**
     * The field names become the JSON keys "commonPool" and "legendaryPool" that load reads back.
     */
    private static class SaveData {
        List<PooledPokemon> commonPool;
        List<PooledPokemon> legendaryPool;
    }
}
