/*
 * Carries a trade's outcome (species, level, shiny flag, other player) as a payload whose type id
 * is "cobblemon_wonder_trade:trade_result" and whose CODEC moves it through a buffer.
 */
package wonder.trade.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record TradeResultPacket(
    String speciesName,
    int level,
    boolean shiny,
    String fromPlayer
) implements class_8710 {

    public static final class_8710.class_9154<TradeResultPacket> TYPE =
        new class_8710.class_9154<>(class_2960.method_60655("cobblemon_wonder_trade", "trade_result"));

    /**
     * Each field is written and read in the listed order through its accessor, and the decoded
     * values reach the constructor in that order; one codec serves both String fields.
     */
    public static final class_9139<class_2540, TradeResultPacket> CODEC = class_9139.method_56905(
        class_9135.field_48554, TradeResultPacket::speciesName,
        class_9135.field_49675, TradeResultPacket::level,
        class_9135.field_48547, TradeResultPacket::shiny,
        class_9135.field_48554, TradeResultPacket::fromPlayer,
        TradeResultPacket::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
