/*
 * Sends one player's trade history as a single JSON string under the id
 * cobblemon_wonder_trade:sync_history. The encoder serialises the record's history with Gson and
 * writes the text with method_10814; the decoder reads it back with method_19772 and parses it
 * into PlayerTradeHistory.
 */
package wonder.trade.network;

import com.google.gson.Gson;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import wonder.trade.data.TradeHistory;

public record SyncHistoryPacket(TradeHistory.PlayerTradeHistory history) implements class_8710 {

    /**
     * One Gson instance is shared by the encoder and the decoder.
     */
    private static final Gson GSON = new Gson();

    public static final class_8710.class_9154<SyncHistoryPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemon_wonder_trade", "sync_history"));

    public static final class_9139<class_2540, SyncHistoryPacket> CODEC =
            class_9139.method_56437(
                    (class_2540 buf, SyncHistoryPacket packet) -> {
                        // Gson writes a null history as the text null, which fromJson turns back
                        // into null on decode.
                        String json = GSON.toJson(packet.history());
                        buf.method_10814(json);
                    },
                    (class_2540 buf) -> {
                        String json = buf.method_19772();
                        // Gson fills the fields by name, so PlayerTradeHistory's field names and
                        // types form the wire format on both sides.
                        TradeHistory.PlayerTradeHistory history = GSON.fromJson(json, TradeHistory.PlayerTradeHistory.class);
                        return new SyncHistoryPacket(history);
                    }
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
