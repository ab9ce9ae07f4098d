// Stand-in for Fabric API's ServerLifecycleEvents: fired by the host as the server starts and stops.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    public static final Event<Consumer<MinecraftServer>> SERVER_STARTED = new Event<>(listeners -> server -> listeners.forEach(l -> l.accept(server)));
    public static final Event<Consumer<MinecraftServer>> SERVER_STOPPING = new Event<>(listeners -> server -> listeners.forEach(l -> l.accept(server)));
}
