/*
 * Holds the mod identifier string and an initialization hook whose body does nothing.
 */
package wonder.trade;

public final class ExampleMod {
    public static final String MOD_ID = "cobblemon_wonder_trade";

    public static void init() {
    }
}
