// Stand-in for Minecraft's ResourceManager (class_3300): a resource is the game's asset on the
// classpath, assets/<namespace>/<path>, and is folded into its URL.
package net.minecraft;

import java.net.URL;
import java.util.Optional;

public class class_3300 {
    public Optional<URL> method_14486(class_2960 id) {
        return Optional.ofNullable(class_3300.class.getClassLoader().getResource("assets/" + id.toString().replace(':', '/')));
    }
}
