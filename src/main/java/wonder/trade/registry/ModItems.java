/*
 * Holds the station item's supplier, which stays null until something assigns it.
 */
package wonder.trade.registry;

import java.util.function.Supplier;

import net.minecraft.class_1792;

public class ModItems {

    public static Supplier<class_1792> WONDER_TRADE_STATION;
}
