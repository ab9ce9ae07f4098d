/*
 * Builds the station block with fixed settings and keeps a supplier slot for it, which stays null
 * until assigned.
 */
package wonder.trade.registry;

import java.util.function.Supplier;

import net.minecraft.class_2248;
import net.minecraft.class_2498;
import net.minecraft.class_4970;

import wonder.trade.block.WonderTradeStationBlock;

public class ModBlocks {

    public static Supplier<class_2248> WONDER_TRADE_STATION;

    public static class_2248 createWonderTradeStationBlock() {
        return new WonderTradeStationBlock(
            class_4970.class_2251.method_9637()
                .method_9629(3.5f, 6.0f)
                .method_9626(class_2498.field_11533)
                .method_9631(state -> 10)
                .method_22488()
        );
    }
}
