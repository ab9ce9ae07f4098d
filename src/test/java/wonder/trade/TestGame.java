package wonder.trade;

import java.nio.file.Path;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import wonder.trade.data.PlayerCooldown;

/**
 * The game's part in the tests, on the stand-in host: the mod loaded once through the loader, a
 * server on a game folder, one player with a party, and the pointer on the open screen.
 */
public final class TestGame {
    /**
     * One client for every test, so a screen left open carries into the next test.
     */
    public static final class_310 CLIENT = class_310.method_1551();

    public final MinecraftServer server;
    public final class_3222 player;

    private TestGame(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    /** Starts a server on the folder and connects the player with the party, e.g. "Pikachu:25:shiny". */
    public static TestGame start(Path gameDir, String playerName, int permissionLevel, String... party) throws Exception {
        // Runs on every start; the static cooldowns are cleared below so earlier tests leave none
        // behind.
        FabricLoader.getInstance().launch();
        PlayerCooldown.clearAll();
        MinecraftServer server = new MinecraftServer(gameDir);
        server.start();
        TestGame game = new TestGame(server, server.connect(playerName, permissionLevel));
        for (String member : party) {
            String[] parts = member.split(":");
            // Any third part makes it shiny, so "Eevee:30:x" counts as shiny too.
            game.party().add(pokemon(parts[0], Integer.parseInt(parts[1]), parts.length > 2));
        }
        return game;
    }

    public static Pokemon pokemon(String species, int level, boolean shiny) {
        // If the lookup gives null for an unknown name, create throws a NullPointerException.
        Pokemon pokemon = PokemonSpecies.INSTANCE.getByName(species.toLowerCase()).create(level);
        pokemon.setShiny(shiny);
        return pokemon;
    }

    public static class_2248 station() {
        return class_7923.field_41175.method_10223(class_2960.method_60655("cobblemon_wonder_trade", "wonder_trade_station"));
    }

    public PlayerPartyStore party() {
        return Cobblemon.INSTANCE.getStorage().getParty(player);
    }

    /** The player uses a station on the server side; returns the screen that the client opened. */
    public class_437 useStation() {
        // The screen opens within this call, so it can be read straight after.
        station().method_9564().onUse(server.getWorld(), player, new class_3965(new class_2338(0, 64, 0)));
        return CLIENT.field_1755;
    }

    /** Picks the slot on the open Wonder Trade screen, presses Trade and ticks until the server answers. */
    public void tradeOnScreen(int slot) {
        // The middle of the slot: slot 0 is at 167, 92 and slot 4 at 213, 138.
        click(147 + (slot % 3) * 46 + 20, 72 + (slot / 3) * 46 + 20);
        click(213, 200);
        int answered = player.getMessages().size();
        // Stops at the server's first new message, or after 201 ticks at most.
        for (int tick = 0; tick <= 200 && player.getMessages().size() == answered; tick++) {
            CLIENT.tick();
        }
    }

    public String lastMessage() {
        // Throws if the player has no messages yet.
        return player.getMessages().get(player.getMessages().size() - 1).getString();
    }

    /** Draws a frame with the pointer there, as the game does before a click, then clicks. */
    public static boolean click(double x, double y) {
        // The frame takes whole pixels, while the click keeps the exact position.
        frame((int) x, (int) y);
        // Returns whether the screen took the click; a NullPointerException if no screen is open.
        return CLIENT.field_1755.method_25402(x, y, 0);
    }

    /** The text the open screen shows in one frame, with the pointer at x, y. */
    public static String frame(int x, int y) {
        class_332 context = new class_332();
        CLIENT.field_1755.method_25394(context, x, y, 0);
        // Each drawn text ends up on its own line, so tests can look for a text followed by "\n".
        return String.join("\n", context.getTexts());
    }
}
