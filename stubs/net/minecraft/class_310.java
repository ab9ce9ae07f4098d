// Stand-in for Minecraft's MinecraftClient (class_310): one client, its screen, its player and a
// 427x240 scaled window. The host ticks it; tasks run at once.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_437 field_1755;
    final class_327 textRenderer = new class_327();
    private final class_918 itemRenderer = new class_918();
    private final class_1144 soundManager = new class_1144();
    private final class_3300 resourceManager = new class_3300();
    private boolean singleplayer;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /**
     * The old screen gets no removed() call here, unlike the game.
     */
    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }

    public boolean method_1542() {
        return singleplayer;
    }

    /** Host handle: whether the client plays on its own integrated server. */
    public void setSingleplayer(boolean singleplayer) {
        this.singleplayer = singleplayer;
    }

    /** Host handle: one client tick, which ticks the open screen. */
    public void tick() {
        if (field_1755 != null) {
            field_1755.method_25393();
        }
    }

    public void execute(Runnable task) {
        task.run();
    }

    public class_918 method_1480() {
        return itemRenderer;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }
}
