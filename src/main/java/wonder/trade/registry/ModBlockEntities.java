/*
 * Holds the supplier for the terminal block entity's type; the field is null until assigned.
 */
package wonder.trade.registry;

import java.util.function.Supplier;

import net.minecraft.class_2591;

import wonder.trade.block.entity.WonderTradeTerminalBlockEntity;

public class ModBlockEntities {

    public static Supplier<class_2591<WonderTradeTerminalBlockEntity>> WONDER_TRADE_TERMINAL;
}
