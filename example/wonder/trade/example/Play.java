package wonder.trade.example;

import java.nio.file.Path;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Plays the game's part, on the stand-in host of stubs/: loads the mod, starts the server on a game
 * folder, connects a player with the given party, has them use a Wonder Trade Station, pick a
 * party slot and press Trade, then prints the chat and the screen, and stops the server.
 *
 * Usage: GAME_FOLDER SLOT Species:level[:shiny]...
 */
public final class Play {
    /**
     * Arguments are the game folder, the party slot to trade, then one or more party entries; too
     * few arguments or an unknown species ends the run with status 2.
     */
    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: GAME_FOLDER SLOT Species:level[:shiny]...");
            System.exit(2);
        }
        // A slot that is not a number throws here, before the loader or the server has started.
        int slot = Integer.parseInt(args[1]);

        FabricLoader.getInstance().launch();
        MinecraftServer server = new MinecraftServer(Path.of(args[0]));
        server.start();
        class_3222 player = server.connect("Steve", 0);
        for (int i = 2; i < args.length; i++) {
            // "Eevee:30:shiny" splits into name, level and an optional third part; an entry
            // without a level throws when parts[1] is read.
            String[] parts = args[i].split(":");
            // Lookup is by the lower-cased name, so "Pikachu" and "PIKACHU" find the same species.
            Species species = PokemonSpecies.INSTANCE.getByName(parts[0].toLowerCase());
            if (species == null) {
                System.err.println("unknown species: " + parts[0] + " (known: "
                        + PokemonSpecies.INSTANCE.getSpecies().stream().map(Species::getName).toList() + ")");
                System.exit(2);
            }
            Pokemon pokemon = species.create(Integer.parseInt(parts[1]));
            // Only the exact word "shiny" makes it shiny; any other third part leaves it plain.
            pokemon.setShiny(parts.length > 2 && parts[2].equals("shiny"));
            Cobblemon.INSTANCE.getStorage().getParty(player).add(pokemon);
        }

        // The player uses a station on the server side, which opens the Wonder Trade screen.
        class_2248 station = class_7923.field_41175.method_10223(
                class_2960.method_60655("cobblemon_wonder_trade", "wonder_trade_station"));
        station.method_9564().onUse(server.getWorld(), player, new class_3965(new class_2338(0, 64, 0)));
        class_310 client = class_310.method_1551();
        class_437 screen = client.field_1755;

        // Where the screen draws the slot (3x2 grid of 40-pixel slots, 6 apart) and the Trade
        // button, in the 427x240 window.
        click(screen, 147 + (slot % 3) * 46 + 20, 72 + (slot / 3) * 46 + 20);
        // The slot click lands in the middle of a 40-pixel slot: slot 4 gives x 147 + 46 + 20 =
        // 213 and y 72 + 46 + 20 = 138. The Trade button is at 213, the middle of the 427-wide
        // window.
        click(screen, 213, 200);

        // The server's answer shows up as a new chat message, so the count before trading marks
        // where it starts.
        int answered = player.getMessages().size();
        // Stops at the first new message or after 201 ticks, so a trade that gets no answer still
        // reaches the printing below.
        for (int tick = 0; tick <= 200 && player.getMessages().size() == answered; tick++) {
            client.tick();
        }
        for (class_2561 message : player.getMessages()) {
            System.out.println("[chat] " + message.getString());
        }
        class_332 frame = new class_332();
        screen.method_25394(frame, 0, 0, 0);
        for (String text : frame.getTexts()) {
            // Drops each section sign and the character after it, so the printed screen text
            // carries no formatting codes.
            System.out.println("[screen] " + text.replaceAll("\u00a7.", ""));
        }
        server.stop();
    }

    /** The game draws a frame with the pointer there before it passes the click on. */
    private static void click(class_437 screen, int x, int y) {
        screen.method_25394(new class_332(), x, y, 0);
        screen.method_25402(x, y, 0);
    }
}
