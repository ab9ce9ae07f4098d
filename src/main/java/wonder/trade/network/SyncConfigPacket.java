/*
 * Carries seven config values under the id cobblemon_wonder_trade:sync_config. The encoder writes
 * each field in a fixed order with method_53002 for ints and method_52964 for booleans, and the
 * decoder reads them back with readInt and readBoolean in that same order.
 */
package wonder.trade.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record SyncConfigPacket(int cooldownMinutes, boolean levelMatching, int levelMatchRange, 
                                boolean blockLegendaries, boolean blockShinies, int minimumLevel,
                                boolean canEdit) implements class_8710 {

    public static final class_8710.class_9154<SyncConfigPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemon_wonder_trade", "sync_config"));

    public static final class_9139<class_2540, SyncConfigPacket> CODEC =
            class_9139.method_56437(
                    (class_2540 buf, SyncConfigPacket packet) -> {
                        // Write order is int, boolean, int, boolean, boolean, int, boolean.
                        // Changing the order or the type of one step here without the same change
                        // in the decoder would misread every later field.
                        buf.method_53002(packet.cooldownMinutes);
                        buf.method_52964(packet.levelMatching);
                        buf.method_53002(packet.levelMatchRange);
                        buf.method_52964(packet.blockLegendaries);
                        buf.method_52964(packet.blockShinies);
                        buf.method_53002(packet.minimumLevel);
                        buf.method_52964(packet.canEdit);
                    },
                    (class_2540 buf) -> {
                        // Constructor arguments follow the write order, so the second value read,
                        // a boolean, becomes levelMatching and the sixth, an int, becomes
                        // minimumLevel.
                        return new SyncConfigPacket(
                                buf.readInt(),
                                buf.readBoolean(),
                                buf.readInt(),
                                buf.readBoolean(),
                                buf.readBoolean(),
                                buf.readInt(),
                                buf.readBoolean()
                        );
                    }
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
