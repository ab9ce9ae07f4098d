/*
 * Checks ModConfig's blocking rules and PlayerCooldown's timing against a config loaded from a
 * fresh temporary game folder. ModConfig holds static state, so each test calls load first to
 * reset to the file or to defaults before it changes any setting.
 */
package wonder.trade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import wonder.trade.config.ModConfig;
import wonder.trade.data.PlayerCooldown;

/** The config's blocking rules and the trade cooldown. */
class ConfigAndCooldownTest {
    @TempDir
    Path gameDir;

    @Test
    void blocksBelowTheMinimumLevelAndLegendariesOrShiniesOnlyWhenSet() {
        ModConfig.load(gameDir);
        // With defaults nothing is blocked, not even a shiny legendary at level 1.
        assertFalse(ModConfig.isPokemonBlacklisted("Mewtwo", true, true, 1));

        ModConfig.setMinimumLevel(20);
        assertTrue(ModConfig.isPokemonBlacklisted("Eevee", false, false, 19));
        assertFalse(ModConfig.isPokemonBlacklisted("Eevee", false, false, 20));
        // A minimum below 1 is stored as 1, so zero cannot switch the level check off.
        ModConfig.setMinimumLevel(0);
        assertEquals(1, ModConfig.getMinimumLevel());

        ModConfig.setBlockLegendaries(true);
        assertTrue(ModConfig.isPokemonBlacklisted("Mewtwo", true, false, 50));
        // Blocking legendaries alone still lets shinies through, because each flag is checked on
        // its own.
        assertFalse(ModConfig.isPokemonBlacklisted("Eevee", false, true, 50));
        ModConfig.setBlockShinies(true);
        assertTrue(ModConfig.isPokemonBlacklisted("Eevee", false, true, 50));
    }

    @Test
    void blacklistFromTheFileMatchesWithoutCaseOrPunctuation() throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/cobblemon_wonder_trade.json"), "{\"blacklistedSpecies\": [\"Mr. Mime\"]}");
        ModConfig.load(gameDir);

        // Species names match after dropping case, spaces and punctuation, so "Mr. Mime",
        // "mr-mime" and "MRMIME" are the same name, while "Mime Jr." stays distinct.
        assertTrue(ModConfig.isPokemonBlacklisted("mr-mime", false, false, 50));
        assertTrue(ModConfig.isPokemonBlacklisted("MRMIME", false, false, 50));
        assertFalse(ModConfig.isPokemonBlacklisted("Mime Jr.", false, false, 50));
        // The stored list keeps the file's own spelling. Keys the file leaves out, such as the
        // cooldown, fall back to their defaults, here 60 minutes.
        assertEquals(List.of("Mr. Mime"), ModConfig.getBlacklistedSpecies());
        assertEquals(60, ModConfig.getTradeCooldownMinutes());
    }

    @Test
    void cooldownLastsTheConfiguredMinutesAndZeroMeansNone() {
        ModConfig.load(gameDir);
        ModConfig.setTradeCooldownMinutes(2);
        UUID player = UUID.randomUUID();
        assertFalse(PlayerCooldown.isOnCooldown(player));
        assertEquals(0, PlayerCooldown.getRemainingCooldownSeconds(player));

        PlayerCooldown.recordTrade(player);
        assertTrue(PlayerCooldown.isOnCooldown(player));
        long remaining = PlayerCooldown.getRemainingCooldownSeconds(player);
        // Two minutes is 120 seconds; the range 118 to 120 allows for time passing between
        // recording the trade and asking.
        assertTrue(remaining >= 118 && remaining <= 120, "remaining " + remaining);

        // The cooldown is judged against the current setting when it is queried, so setting zero
        // also clears a cooldown already recorded.
        ModConfig.setTradeCooldownMinutes(0);
        assertFalse(PlayerCooldown.isOnCooldown(player));
        assertEquals(0, PlayerCooldown.getRemainingCooldownSeconds(player));
    }
}
