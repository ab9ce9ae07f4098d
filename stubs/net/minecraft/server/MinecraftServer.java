// Stand-in for Minecraft's server (MinecraftServer): a game folder, its world/ folder and one
// connected player. The host starts it, connects the player and stops it, firing Fabric's events.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_5218;
import net.minecraft.class_746;

public class MinecraftServer {
    private final Path runDirectory;
    private final class_1937 world = new class_1937(false);

    /** Host handle: a server on the given game folder; start() starts it. */
    public MinecraftServer(Path runDirectory) {
        this.runDirectory = runDirectory;
    }

    public Path method_3831() {
        return runDirectory;
    }

    public Path method_27050(class_5218 savePath) {
        return runDirectory.resolve("world").resolve(savePath.relativePath()).normalize();
    }

    public void execute(Runnable task) {
        // Runs the task at once on the caller's thread; Minecraft's server queues it for its own
        // thread when called from another.
        task.run();
    }

    /** Host handle: the server's world. */
    public class_1937 getWorld() {
        return world;
    }

    /** Host handle: the server has started. */
    public void start() {
        ServerLifecycleEvents.SERVER_STARTED.invoker().accept(this);
    }

    /**
     * Host handle: one player joins from this machine's client; the client gets its own player and
     * a connection, then the server fires JOIN. The UUID is the offline one for the name.
     */
    public class_3222 connect(String name, int permissionLevel) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
        class_3222 player = new class_3222(name, uuid, permissionLevel);
        class_310.method_1551().field_1724 = new class_746(name, uuid);
        ClientPlayNetworking.connect(this, player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, this);
        return player;
    }

    /** Host handle: the server is stopping. */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().accept(this);
    }
}
