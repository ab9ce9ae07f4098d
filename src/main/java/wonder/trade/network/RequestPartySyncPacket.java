/*
 * Payload with no fields, registered as cobblemon_wonder_trade:request_party_sync; its codec is
 * built from one fixed instance like OpenWonderTradeScreenPacket's.
 */
package wonder.trade.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record RequestPartySyncPacket() implements class_8710 {

    public static final class_8710.class_9154<RequestPartySyncPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemon_wonder_trade", "request_party_sync"));

    public static final class_9139<class_2540, RequestPartySyncPacket> CODEC =
            class_9139.method_56431(new RequestPartySyncPacket());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
