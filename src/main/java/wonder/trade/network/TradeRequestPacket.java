/*
 * Carries only the party slot a trade is requested for, under the id
 * cobblemon_wonder_trade:trade_request; handleTradeRequest reads that slot from the party and
 * treats an empty slot as no_pokemon.
 */
package wonder.trade.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record TradeRequestPacket(int partySlot) implements class_8710 {

    public static final class_8710.class_9154<TradeRequestPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemon_wonder_trade", "trade_request"));

    /**
     * The slot uses field_49675, the same int codec as PartyEntry.slot, so both packets encode
     * slot indices alike.
     */
    public static final class_9139<class_2540, TradeRequestPacket> CODEC =
            class_9139.method_56434(
                    class_9135.field_49675,
                    TradeRequestPacket::partySlot,
                    TradeRequestPacket::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
