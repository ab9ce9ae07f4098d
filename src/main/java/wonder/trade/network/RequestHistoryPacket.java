/*
 * Payload with no fields, registered as cobblemon_wonder_trade:request_history, used only as a
 * signal by its type.
 */
package wonder.trade.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record RequestHistoryPacket() implements class_8710 {

    public static final class_8710.class_9154<RequestHistoryPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemon_wonder_trade", "request_history"));

    /**
     * The encoder writes nothing and the decoder reads nothing, returning a new empty record each
     * time.
     */
    public static final class_9139<class_2540, RequestHistoryPacket> CODEC =
            class_9139.method_56437(
                    (class_2540 buf, RequestHistoryPacket packet) -> {
                    },
                    (class_2540 buf) -> {
                        return new RequestHistoryPacket();
                    }
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
