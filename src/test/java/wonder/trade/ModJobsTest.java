/*
 * Starts the mod the way the game does, through the loader and a server on a temporary game
 * folder, using TestGame. The tests check four things: what loading registers, what carries over a
 * stop and restart, how damaged files are handled, and a full trade from using the station to the
 * result on screen. They drive the client screen with clicks and frames. They read outcomes from
 * chat messages and from the static pool, history and cooldown, which the server and client share
 * in this process.
 */
package wonder.trade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1747;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_5616;
import net.minecraft.class_7923;

import wonder.trade.client.WonderTradeScreen;
import wonder.trade.config.ModConfig;
import wonder.trade.data.PlayerCooldown;
import wonder.trade.network.ModNetworking;
import wonder.trade.network.OpenWonderTradeScreenPacket;
import wonder.trade.network.SyncConfigPacket;
import wonder.trade.network.SyncHistoryPacket;
import wonder.trade.network.SyncPartyDataPacket;
import wonder.trade.network.TradeRequestPacket;
import wonder.trade.network.TradeResultPacket;
import wonder.trade.registry.ModBlockEntities;

/** Jobs 1, 2, 4 and 5: the mod started through the loader, as the game starts it. */
class ModJobsTest {
    @TempDir
    Path gameDir;

    /**
     * Builds an identifier in the mod's namespace.
     */
    private static class_2960 id(String path) {
        return class_2960.method_60655("cobblemon_wonder_trade", path);
    }

    @Test
    void loadRegistersContentPayloadsReceiversAndClientParts() throws Exception {
        TestGame game = TestGame.start(gameDir, "Loader", 0);

        // The station is registered as a block item whose block is the same instance that
        // TestGame.station() looks up.
        class_1747 item = assertInstanceOf(class_1747.class, class_7923.field_41178.method_10223(id("wonder_trade_station")));
        assertSame(TestGame.station(), item.getBlock());
        assertSame(ModBlockEntities.WONDER_TRADE_TERMINAL.get(), class_7923.field_41181.method_10223(id("wonder_trade_terminal")));
        assertNotNull(class_7923.field_44687.method_10223(id("wonder_trade_tab")));
        assertInstanceOf(ModNetworking.NetworkHandler.class, ModNetworking.HANDLER);
        // Every server-to-client payload has a client receiver; a client-to-server one can't go to the client.
        for (var type : new Object[] {OpenWonderTradeScreenPacket.TYPE, TradeResultPacket.TYPE, SyncPartyDataPacket.TYPE,
                SyncHistoryPacket.TYPE, SyncConfigPacket.TYPE}) {
            // canSend is true only when the client has registered a receiver for the payload type,
            // so each of these five types needs one.
            assertTrue(ServerPlayNetworking.canSend(game.player, (net.minecraft.class_8710.class_9154<?>) type));
        }
        assertThrows(IllegalArgumentException.class, () -> ServerPlayNetworking.send(game.player, new TradeRequestPacket(0)));
        assertNotNull(class_5616.createRenderer(ModBlockEntities.WONDER_TRADE_TERMINAL.get()));
        assertSame(class_1921.method_23583(), BlockRenderLayerMap.INSTANCE.getLayer(TestGame.station()));
    }

    @Test
    void serverStartWritesDefaultConfigAndStopSavesPoolAndHistoryForTheNextStart() throws Exception {
        TestGame game = TestGame.start(gameDir, "Saver", 0, "Pikachu:25");
        // The first start finds no config file and writes one with the defaults, including the
        // 60-minute cooldown.
        assertTrue(Files.readString(gameDir.resolve("config/cobblemon_wonder_trade.json")).contains("\"tradeCooldownMinutes\": 60"));
        ModConfig.setMinimumLevel(5);
        game.useStation();
        game.tradeOnScreen(0);
        // The changed minimum level, the one pooled Pokémon and the history entry must all be read
        // back by the next start on the same folder.
        game.server.stop();

        TestGame next = TestGame.start(gameDir, "Saver", 0);
        assertEquals(5, ModConfig.getMinimumLevel());
        assertEquals(1, CobblemonWonderTrade.getTradePool().getCommonPoolSize());
        assertEquals("Pikachu", CobblemonWonderTrade.getTradeHistory().getHistory(next.player.method_5667()).recentTrades.get(0).sentSpecies);
    }

    @Test
    void damagedConfigPoolAndHistoryFilesStartWithDefaultsAndEmptyData() throws Exception {
        Path data = Files.createDirectories(gameDir.resolve("world/data"));
        Files.createDirectories(gameDir.resolve("config"));
        // Each file is cut off or malformed JSON. The start must not fail; it falls back to
        // default settings and an empty pool and history.
        Files.writeString(gameDir.resolve("config/cobblemon_wonder_trade.json"), "{\"minimumLevel\": 30,}}");
        Files.writeString(data.resolve("cobblemon_wonder_trade_pool.json"), "{\"commonPool\": [ {");
        Files.writeString(data.resolve("cobblemon_wonder_trade_history.json"), "{\"histories\": {");
        TestGame game = TestGame.start(gameDir, "Restorer", 0, "Pikachu:25");

        // The broken config is dropped as a whole, so its 30 is ignored and the default minimum of
        // 1 applies.
        assertEquals(1, ModConfig.getMinimumLevel());
        assertEquals(0, CobblemonWonderTrade.getTradePool().getCommonPoolSize());
        game.useStation();
        game.tradeOnScreen(0);
        // A trade after the damaged start still records into the fresh history.
        assertEquals(1, CobblemonWonderTrade.getTradeHistory().getHistory(game.player.method_5667()).totalTrades);
        game.server.stop();
    }

    @Test
    void usingTheStationOpensTheScreenWithTheParty() throws Exception {
        TestGame game = TestGame.start(gameDir, "User", 0, "Pikachu:25", "Eevee:30:shiny");

        assertInstanceOf(WonderTradeScreen.class, game.useStation());
        // Pointer at 213, 92 is the centre of slot 1: 147 + 46 + 20 across and 72 + 20 down, so
        // that slot's tooltip is drawn.
        String shown = TestGame.frame(213, 92);
        // The Lv labels come from each party slot, and the star marks the shiny Eevee.
        assertTrue(shown.contains("Lv25") && shown.contains("Lv30") && shown.contains("\u2605"), shown);
        // No sprite ships for these species, so each slot shows the start of its name.
        assertTrue(shown.contains("Pikac\n") && shown.contains("Eevee\n"), shown);
        // The pointer over slot 1 shows that Pokemon's tooltip.
        assertTrue(shown.contains("\u00a7e\u2605 \u00a7fEevee"), shown);
    }

    @Test
    void tradeSwapsThePokemonThroughThePoolAndShowsWhatCameBack() throws Exception {
        TestGame game = TestGame.start(gameDir, "Trader", 0, "Pikachu:25");
        Pokemon offered = game.party().get(0);
        game.useStation();

        game.tradeOnScreen(0);

        Pokemon received = game.party().get(0);
        // After the trade the party slot holds a different object, not the one offered.
        assertNotSame(offered, received);
        assertEquals("You traded your Pikachu and received " + received.getSpecies().getName() + "!", game.lastMessage());
        String shown = TestGame.frame(0, 0);
        assertTrue(shown.contains("You received:\n" + received.getSpecies().getName() + "\nLevel " + received.getLevel()
                + "\nFrom: Wonder Trade"), shown);
        assertTrue(shown.contains("Lv" + received.getLevel()), shown);
        // One Pokémon is left pooled after the trade, and the trader is now on cooldown.
        assertEquals(1, CobblemonWonderTrade.getTradePool().getCommonPoolSize());
        assertTrue(PlayerCooldown.isOnCooldown(game.player.method_5667()));
    }
}
