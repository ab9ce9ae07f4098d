// Stand-in for Minecraft's World (class_1937): which side it is on, and its game time.
package net.minecraft;

public class class_1937 implements class_1922 {
    public final boolean field_9236;
    private long time;

    /** Host handle: a world on the client or the server side. */
    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public long method_8510() {
        return time;
    }

    /** Host handle: the game time, which the server advances each tick. */
    public void setTime(long time) {
        this.time = time;
    }
}
