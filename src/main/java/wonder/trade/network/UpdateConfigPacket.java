/*
 * Carries six trade settings (cooldown, level matching and its range, legendary and shiny
 * blocking, minimum level) as a payload keyed by "cobblemon_wonder_trade:update_config". Its CODEC
 * is written by hand: one lambda writes the fields and the other reads them back into a new
 * record.
 */
package wonder.trade.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record UpdateConfigPacket(
    int cooldownMinutes,
    boolean levelMatching,
    int levelMatchRange,
    boolean blockLegendaries,
    boolean blockShinies,
    int minimumLevel
) implements class_8710 {

    public static final class_8710.class_9154<UpdateConfigPacket> TYPE =
        new class_8710.class_9154<>(class_2960.method_60655("cobblemon_wonder_trade", "update_config"));

    public static final class_9139<class_2540, UpdateConfigPacket> CODEC = class_9139.method_56437(
        (buf, value) -> {
            buf.method_53002(value.cooldownMinutes);
            buf.method_52964(value.levelMatching);
            buf.method_53002(value.levelMatchRange);
            buf.method_52964(value.blockLegendaries);
            buf.method_52964(value.blockShinies);
            buf.method_53002(value.minimumLevel);
        },
        buf -> new UpdateConfigPacket(
            buf.readInt(),
            buf.readBoolean(),
            buf.readInt(),
            buf.readBoolean(),
            buf.readBoolean(),
            buf.readInt()
        )
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
