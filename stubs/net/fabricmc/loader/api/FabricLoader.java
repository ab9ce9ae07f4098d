// Stand-in for Fabric Loader: loads Cobblemon's stand-in, then reads the mod's fabric.mod.json
// from the classpath, loads its language file and runs its entrypoints as Fabric does: every
// main entrypoint, then every client one; the others are handed out on request.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.cobblemon.mod.common.Cobblemon;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2561;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final Map<String, List<Object>> entrypoints = new HashMap<>();
    private boolean launched;

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** Host handle: starts the game's mods, once per process, as the game does at launch. */
    public synchronized void launch() throws IOException, ReflectiveOperationException {
        if (launched) {
            return;
        }
        launched = true;
        Cobblemon.INSTANCE.initialize();

        JsonObject mod = readJson("fabric.mod.json", JsonObject.class);
        String lang = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
        class_2561.addTranslations(readJson(lang, new TypeToken<Map<String, String>>() { }.getType()));
        for (Map.Entry<String, JsonElement> entry : mod.getAsJsonObject("entrypoints").entrySet()) {
            List<Object> instances = new ArrayList<>();
            // Only plain class names are read; Fabric also takes objects with a value and an
            // adapter.
            for (JsonElement className : entry.getValue().getAsJsonArray()) {
                instances.add(Class.forName(className.getAsString()).getDeclaredConstructor().newInstance());
            }
            entrypoints.put(entry.getKey(), instances);
        }
        getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        return entrypoints.getOrDefault(key, List.of()).stream().map(type::cast).toList();
    }

    private static <T> T readJson(String resource, java.lang.reflect.Type type) throws IOException {
        InputStream in = FabricLoader.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new IOException("Missing " + resource + " on the classpath");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        }
    }
}
