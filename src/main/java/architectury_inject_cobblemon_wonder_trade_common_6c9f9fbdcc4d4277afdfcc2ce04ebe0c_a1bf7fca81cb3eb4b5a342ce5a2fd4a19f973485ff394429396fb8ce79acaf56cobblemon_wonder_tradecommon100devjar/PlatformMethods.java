/*
 * Reports the platform target as the constant "fabric"; callers get the same string on every call.
 */
package architectury_inject_cobblemon_wonder_trade_common_6c9f9fbdcc4d4277afdfcc2ce04ebe0c_a1bf7fca81cb3eb4b5a342ce5a2fd4a19f973485ff394429396fb8ce79acaf56cobblemon_wonder_tradecommon100devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
