/*
 * Keeps the Wonder Trade settings in one static instance read from
 * "config/cobblemon_wonder_trade.json" under the game directory. load must run first. Until then,
 * getters return fixed defaults, setters do nothing, and nothing is blocked. Each setter that
 * changes the instance rewrites the whole file. isPokemonBlacklisted combines the level floor,
 * legendary and shiny switches, and species list into a single deposit check.
 */
package wonder.trade.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import wonder.trade.CobblemonWonderTrade;

/**
 * Configuration handler for Cobblemon Wonder Trade.
 */
public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Stays null until load runs. Each getter and setter checks it before touching fields.
     */
    private static ModConfig INSTANCE;
    /**
     * Set only by load, so save writes nothing before then.
     */
    private static Path configPath;

    // Configuration values
    private int tradeCooldownMinutes = 60;
    private boolean levelMatching = false;
    private int levelMatchRange = 10;
    /**
     * Entries are compared after lowercasing and stripping everything but a-z and 0-9, so "Mr.
     * Mime" matches "mrmime".
     */
    private List<String> blacklistedSpecies = new ArrayList<>();
    private boolean blockLegendaries = false;
    private boolean blockShinies = false;
    /**
     * setMinimumLevel clamps this to at least 1, but a value read from the file is used as
     * written.
     */
    private int minimumLevel = 1;

    public static void load(Path gameDir) {
        configPath = gameDir.resolve("config").resolve("cobblemon_wonder_trade.json");

        // When the file is missing, the defaults are written so a file exists afterwards.
        if (Files.exists(configPath)) {
            try {
                String json = Files.readString(configPath);
                // Gson fills fields missing from the file with the defaults set above; an empty
                // file gives null, which takes the defaults too.
                INSTANCE = GSON.fromJson(json, ModConfig.class);
                if (INSTANCE == null)
                    INSTANCE = new ModConfig();
            } catch (IOException | JsonParseException e) {
                // The defaults are used for this session while the file on disk is left alone. A
                // later setter call will then overwrite it with the defaults plus that change.
                CobblemonWonderTrade.LOGGER.error("Failed to load Wonder Trade config", e);
                INSTANCE = new ModConfig();
            }
        } else {
            INSTANCE = new ModConfig();
            save();
        }
    }

    public static void save() {
        if (configPath == null || INSTANCE == null)
            return;

        try {
            Files.createDirectories(configPath.getParent());
            Files.writeString(configPath, GSON.toJson(INSTANCE));
        } catch (IOException e) {
            // Write failures are only printed, and the in-memory values stay in effect.
            e.printStackTrace();
        }
    }

    // Getters
    public static int getTradeCooldownMinutes() {
        // These fallbacks match the field defaults, so behaviour before load matches a fresh
        // config.
        return INSTANCE != null ? INSTANCE.tradeCooldownMinutes : 60;
    }

    public static boolean isLevelMatching() {
        return INSTANCE != null && INSTANCE.levelMatching;
    }

    public static int getLevelMatchRange() {
        return INSTANCE != null ? INSTANCE.levelMatchRange : 10;
    }

    public static List<String> getBlacklistedSpecies() {
        // A copy is returned, so editing it does not change the stored list. Use the setters to
        // change it.
        return INSTANCE != null ? new ArrayList<>(INSTANCE.blacklistedSpecies) : new ArrayList<>();
    }

    public static boolean isBlockLegendaries() {
        return INSTANCE != null && INSTANCE.blockLegendaries;
    }

    public static boolean isBlockShinies() {
        return INSTANCE != null && INSTANCE.blockShinies;
    }

    public static int getMinimumLevel() {
        return INSTANCE != null ? INSTANCE.minimumLevel : 1;
    }

    // Setters
    public static void setTradeCooldownMinutes(int minutes) {
        if (INSTANCE != null) {
            INSTANCE.tradeCooldownMinutes = minutes;
            save();
        }
    }

    public static void setLevelMatching(boolean enabled) {
        if (INSTANCE != null) {
            INSTANCE.levelMatching = enabled;
            save();
        }
    }

    public static void setLevelMatchRange(int range) {
        if (INSTANCE != null) {
            INSTANCE.levelMatchRange = range;
            save();
        }
    }

    public static void setBlacklistedSpecies(List<String> species) {
        if (INSTANCE != null) {
            // The given list is copied, so later changes by the caller do not leak in.
            INSTANCE.blacklistedSpecies = new ArrayList<>(species);
            save();
        }
    }

    public static void addBlacklistedSpecies(String species) {
        // The duplicate check is an exact string match, so "Pikachu" and "pikachu" can both be
        // stored even though they block the same species.
        if (INSTANCE != null && !INSTANCE.blacklistedSpecies.contains(species)) {
            INSTANCE.blacklistedSpecies.add(species);
            save();
        }
    }

    public static void removeBlacklistedSpecies(String species) {
        if (INSTANCE != null) {
            // Removal is also exact: removing "pikachu" leaves an entry spelled "Pikachu" in
            // place.
            INSTANCE.blacklistedSpecies.remove(species);
            save();
        }
    }

    public static void setBlockLegendaries(boolean block) {
        if (INSTANCE != null) {
            INSTANCE.blockLegendaries = block;
            save();
        }
    }

    public static void setBlockShinies(boolean block) {
        if (INSTANCE != null) {
            INSTANCE.blockShinies = block;
            save();
        }
    }

    public static void setMinimumLevel(int level) {
        if (INSTANCE != null) {
            // For example, setMinimumLevel(0) or setMinimumLevel(-5) stores 1.
            INSTANCE.minimumLevel = Math.max(1, level);
            save();
        }
    }

    /**
     * Checks if a Pokémon is blocked from being deposited into Wonder Trade.
     */
    public static boolean isPokemonBlacklisted(String species, boolean isLegendary, boolean isShiny, int level) {
        // Checks run in order and return true at the first that applies. A level below the floor
        // blocks a Pokémon before any species comparison.
        if (INSTANCE == null)
            return false;

        // Check minimum level
        if (level < INSTANCE.minimumLevel) {
            return true;
        }

        // Check legendary block
        if (isLegendary && INSTANCE.blockLegendaries) {
            return true;
        }

        // Check shiny block
        if (isShiny && INSTANCE.blockShinies) {
            return true;
        }

        // Check species blacklist
        String normalizedSpecies = species.toLowerCase().replaceAll("[^a-z0-9]", "");
        for (String blacklisted : INSTANCE.blacklistedSpecies) {
            if (normalizedSpecies.equals(blacklisted.toLowerCase().replaceAll("[^a-z0-9]", ""))) {
                return true;
            }
        }

        return false;
    }
}
