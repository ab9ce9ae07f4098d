// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on the server with a
// permission level, keeping every chat message sent to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3222 extends class_1657 {
    private final int permissionLevel;
    private final List<class_2561> messages = new ArrayList<>();

    public class_3222(String name, UUID uuid, int permissionLevel) {
        super(name, uuid);
        this.permissionLevel = permissionLevel;
    }

    public boolean method_5687(int level) {
        return permissionLevel >= level;
    }

    public void method_43496(class_2561 message) {
        messages.add(message);
    }

    /** Host handle: the chat messages the player got, in order. */
    public List<class_2561> getMessages() {
        return messages;
    }
}
