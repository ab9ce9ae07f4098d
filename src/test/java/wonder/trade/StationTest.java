/*
 * Checks the station block's placement state, outline, block entity and creative tab. It also
 * checks the per-player trade history and its screen, and the items the terminal renderer draws,
 * all on a TestGame server and client. History is filled either by calling recordTrade directly or
 * by sending trade requests as the client. Rendering runs the registered renderer on a fresh
 * terminal and world and reads back the items the item renderer recorded.
 */
package wonder.trade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_7923;
import net.minecraft.class_918;

import wonder.trade.block.WonderTradeStationBlock;
import wonder.trade.block.entity.WonderTradeTerminalBlockEntity;
import wonder.trade.client.TradeHistoryScreen;
import wonder.trade.client.WonderTradeScreen;
import wonder.trade.data.PlayerCooldown;
import wonder.trade.data.TradeHistory;
import wonder.trade.network.TradeRequestPacket;
import wonder.trade.registry.ModBlockEntities;

/** Jobs 3, 6 and 8: the station block, the trade history screen and the terminal renderer. */
class StationTest {
    /**
     * Every station and terminal in these tests sits at this one block position.
     */
    private static final class_2338 POS = new class_2338(0, 64, 0);

    @TempDir
    Path gameDir;

    @Test
    void placedStationFacesThePlacerIsTwentyEightPixelsTallAndMakesATerminal() throws Exception {
        TestGame.start(gameDir, "Builder", 0);
        class_2680 state = TestGame.station().method_9605(new class_1750(class_2350.field_11034));

        assertEquals(class_2350.field_11039, state.method_11654(WonderTradeStationBlock.FACING));
        // 28 pixels at 16 per block is 1.75 blocks, so the outline rises above a full block.
        assertEquals(28 / 16.0, state.getOutlineShape(null, POS).maxY());
        class_2586 terminal = ((class_2237) TestGame.station()).method_10123(POS, state);
        assertInstanceOf(WonderTradeTerminalBlockEntity.class, terminal);
        assertSame(class_7923.field_41181.method_10223(class_2960.method_60655("cobblemon_wonder_trade", "wonder_trade_terminal")), terminal.getType());
        // The mod's creative tab lists exactly one item, the station.
        assertEquals(List.of(class_7923.field_41178.method_10223(class_2960.method_60655("cobblemon_wonder_trade", "wonder_trade_station"))),
                class_7923.field_44687.method_10223(class_2960.method_60655("cobblemon_wonder_trade", "wonder_trade_tab")).getDisplayItems());
    }

    @Test
    void historyButtonShowsTotalsAndRecentTradesNewestFirstScrollingAndBackReturns() throws Exception {
        TestGame game = TestGame.start(gameDir, "Historian", 0);
        // Six trades at levels 1 to 6, where only level 2 receives a shiny, so Shinies shows 1.
        for (int level = 1; level <= 6; level++) {
            CobblemonWonderTrade.getTradeHistory().recordTrade(game.player.method_5667(), "Historian",
                    "Eevee", level, false, "Gastly", level, level == 2, false, "Ash");
        }
        WonderTradeScreen wonderTrade = (WonderTradeScreen) game.useStation();

        // The History button on the trade screen opens the history screen.
        TestGame.click(307, 36);
        assertInstanceOf(TradeHistoryScreen.class, TestGame.CLIENT.field_1755);
        String shown = TestGame.frame(0, 0);
        assertTrue(shown.contains("Total: \u00a7f6  \u00a77Shinies: \u00a7e1  \u00a77Legendaries: \u00a760"), shown);
        // Newest first: level 6 comes before level 5, and level 1 is not visible before scrolling.
        assertTrue(shown.indexOf("Eevee \u00a77Lv6") < shown.indexOf("Eevee \u00a77Lv5") && !shown.contains("Lv1\n"), shown);
        // A scroll of -5 moves down far enough to show the oldest entry, an up marker and the
        // sender's name.
        TestGame.CLIENT.field_1755.method_25401(200, 100, 0, -5);
        shown = TestGame.frame(0, 0);
        assertTrue(shown.contains("Eevee \u00a77Lv1\n") && shown.contains("\u25b2") && shown.contains("from Ash"), shown);

        TestGame.click(213, 222);
        // Back at 213, 222 returns to the very same WonderTradeScreen instance, not a new one.
        assertSame(wonderTrade, TestGame.CLIENT.field_1755);
    }

    @Test
    void historyKeepsTheNewestFiftyAndCountsTheShiniesAndLegendariesReceived() throws Exception {
        TestGame game = TestGame.start(gameDir, "Collector", 0, "Mewtwo:70", "Eevee:20:shiny");
        UUID uuid = game.player.method_5667();
        // The first request offers slot 0, Mewtwo. The cooldown is then cleared so the second
        // request, for the shiny Eevee, is not refused; after both, each counter reads 1.
        ClientPlayNetworking.send(new TradeRequestPacket(0));
        PlayerCooldown.clearAll();
        ClientPlayNetworking.send(new TradeRequestPacket(1));
        TradeHistory history = CobblemonWonderTrade.getTradeHistory();
        assertEquals(1, history.getHistory(uuid).legendariesReceived);
        assertEquals(1, history.getHistory(uuid).shiniesReceived);

        for (int level = 1; level <= 55; level++) {
            history.recordTrade(uuid, "Collector", "Eevee", level, false, "Gastly", level, false, false, "Ash");
        }
        List<TradeHistory.TradeRecord> recent = history.getHistory(uuid).recentTrades;
        // 2 + 55 = 57 trades are counted, but only the 50 newest are kept. Index 0 is level 55 and
        // index 49 is level 6, so levels 1 to 5 and both earlier trades are dropped.
        assertEquals(57, history.getHistory(uuid).totalTrades);
        assertEquals(50, recent.size());
        assertEquals(55, recent.get(0).sentLevel);
        assertEquals(6, recent.get(49).sentLevel);
        // A plain list of its own, not a view that keeps every older record behind it.
        assertEquals(ArrayList.class, recent.getClass());
    }

    @Test
    void terminalDrawsTwoPokeBallsAtOppositeTopCornersTurningWithTimeAndFacing() throws Exception {
        TestGame.start(gameDir, "Viewer", 0);
        // South at time 0, south at time 10 and north at time 0 give a baseline, a turn over time
        // and a turn by facing.
        List<class_918.Drawn> south = render(class_2350.field_11035, 0);
        List<class_918.Drawn> southLater = render(class_2350.field_11035, 10);
        List<class_918.Drawn> north = render(class_2350.field_11043, 0);

        assertEquals(2, south.size());
        assertSame(class_7923.field_41178.method_10223(class_2960.method_60654("cobblemon:poke_ball")), south.get(0).stack().getItem());
        // Each ball sits just above the top, at 1.02, on opposite diagonal corners a quarter block
        // in from the edges.
        assertEquals(new Vector3f(0.75f, 1.02f, 0.25f), position(south.get(0)));
        assertEquals(new Vector3f(0.25f, 1.02f, 0.75f), position(south.get(1)));
        // Facing north swaps the corners, allowing for rounding error.
        assertTrue(position(north.get(0)).equals(new Vector3f(0.25f, 1.02f, 0.75f), 1e-5f));
        // Later on, each ball has turned in place, the two in opposite ways.
        assertEquals(position(south.get(0)), position(southLater.get(0)));
        // Rotating the unit x axis through the transform gives how far the ball has turned. After
        // 10 ticks its z is below -0.1, and the second ball's z has the same size with the
        // opposite sign.
        float turn = southLater.get(0).transform().transformDirection(new Vector3f(1, 0, 0)).z;
        assertTrue(turn < -0.1f, "turn " + turn);
        assertEquals(-turn, southLater.get(1).transform().transformDirection(new Vector3f(1, 0, 0)).z, 1e-5f);
    }

    private static Vector3f position(class_918.Drawn drawn) {
        // The origin mapped through the drawn transform is where the item was placed.
        return drawn.transform().transformPosition(new Vector3f());
    }

    private static List<class_918.Drawn> render(class_2350 facing, long time) {
        WonderTradeTerminalBlockEntity terminal = ModBlockEntities.WONDER_TRADE_TERMINAL.get()
                .instantiate(POS, TestGame.station().method_9564().method_11657(WonderTradeStationBlock.FACING, facing));
        class_1937 world = new class_1937(true);
        world.setTime(time);
        terminal.setWorld(world);
        List<class_918.Drawn> drawn = TestGame.CLIENT.method_1480().getDrawn();
        // The item renderer's list keeps what earlier calls drew, so it is cleared first and
        // copied out afterwards.
        drawn.clear();
        net.minecraft.class_5616.createRenderer(ModBlockEntities.WONDER_TRADE_TERMINAL.get()).method_3569(terminal, 0, new class_4587(), null, 0, 0);
        return new ArrayList<>(drawn);
    }
}
