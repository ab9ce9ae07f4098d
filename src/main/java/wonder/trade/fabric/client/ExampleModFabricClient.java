package wonder.trade.fabric.client;

import net.fabricmc.api.ClientModInitializer;

/**
 * Placeholder client entrypoint with no setup.
 */
public final class ExampleModFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // This entrypoint is suitable for setting up client-specific logic, such as rendering.
    }
}
