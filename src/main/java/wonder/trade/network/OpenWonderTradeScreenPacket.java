/*
 * Payload with no fields, registered as cobblemon_wonder_trade:open_wonder_trade_screen and sent
 * by openWonderTradeScreen after the party and history syncs.
 */
package wonder.trade.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record OpenWonderTradeScreenPacket() implements class_8710 {

    public static final class_8710.class_9154<OpenWonderTradeScreenPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemon_wonder_trade", "open_wonder_trade_screen"));

    /**
     * The codec is built by method_56431 from one fixed instance, since the record has no fields
     * to carry.
     */
    public static final class_9139<class_2540, OpenWonderTradeScreenPacket> CODEC =
            class_9139.method_56431(new OpenWonderTradeScreenPacket());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
