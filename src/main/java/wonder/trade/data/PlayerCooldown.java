package wonder.trade.data;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import wonder.trade.config.ModConfig;

/**
 * Tracks player trade cooldowns.
 */
public class PlayerCooldown {
    // Maps player UUID to last trade timestamp
    private static final Map<UUID, Long> lastTradeTime = new ConcurrentHashMap<>();

    /**
     * Checks if a player is on cooldown.
     */
    public static boolean isOnCooldown(UUID playerUuid) {
        Long lastTrade = lastTradeTime.get(playerUuid);
        if (lastTrade == null) {
            return false;
        }

        // The long literal makes the product long; 60 minutes gives 3,600,000 ms.
        long cooldownMs = ModConfig.getTradeCooldownMinutes() * 60 * 1000L;
        // A zero cooldown is never active; a cooldown shortened in config applies to timestamps
        // already stored.
        return System.currentTimeMillis() - lastTrade < cooldownMs;
    }

    /**
     * Gets remaining cooldown time in seconds.
     */
    public static long getRemainingCooldownSeconds(UUID playerUuid) {
        Long lastTrade = lastTradeTime.get(playerUuid);
        if (lastTrade == null) {
            return 0;
        }

        long cooldownMs = ModConfig.getTradeCooldownMinutes() * 60 * 1000L;
        long elapsed = System.currentTimeMillis() - lastTrade;
        long remaining = cooldownMs - elapsed;

        // Integer division truncates, so 1,999 ms left reports 1 second.
        return remaining > 0 ? remaining / 1000 : 0;
    }

    /**
     * Records a trade for the player.
     */
    public static void recordTrade(UUID playerUuid) {
        // Held in memory only, so cooldowns reset when the server restarts.
        lastTradeTime.put(playerUuid, System.currentTimeMillis());
    }

    /**
     * Clears cooldown for a player.
     */
    public static void clearCooldown(UUID playerUuid) {
        lastTradeTime.remove(playerUuid);
    }

    /**
     * Clears all cooldowns.
     */
    public static void clearAll() {
        lastTradeTime.clear();
    }
}
