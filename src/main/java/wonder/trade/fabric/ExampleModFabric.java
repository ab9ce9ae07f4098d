/*
 * Fabric entry point that only runs ExampleMod's shared init when loaded.
 */
package wonder.trade.fabric;

import net.fabricmc.api.ModInitializer;

import wonder.trade.ExampleMod;

public final class ExampleModFabric implements ModInitializer {
    
    @Override
    public void onInitialize() {
        // Run our common setup.
        ExampleMod.init();
    }
}
