package wonder.trade;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import wonder.trade.data.TradeHistory;
import wonder.trade.data.WonderTradePool;
import wonder.trade.network.ModNetworking;

/**
 * Common side of the mod: its logger, and the trade pool and history that the server start sets
 * and the trade handlers read.
 */
public final class CobblemonWonderTrade {
    public static final Logger LOGGER = LoggerFactory.getLogger("cobblemon_wonder_trade");

    /**
     * Both stay null until their setter runs, and the getters return null before then.
     */
    private static WonderTradePool tradePool;
    private static TradeHistory tradeHistory;

    public static void init() {
        // Payload types and receivers are registered before anything can send them.
        ModNetworking.register();
        LOGGER.info("Cobblemon Wonder Trade initialized");
    }

    public static WonderTradePool getTradePool() {
        return tradePool;
    }

    public static void setTradePool(WonderTradePool pool) {
        tradePool = pool;
    }

    public static TradeHistory getTradeHistory() {
        return tradeHistory;
    }

    public static void setTradeHistory(TradeHistory history) {
        tradeHistory = history;
    }
}
