/*
 * Opens the settings screen through Mod Menu's entrypoint on the TestGame client, edits values by
 * clicking, then checks both ModConfig and the config file. In single-player the edits apply
 * directly. On a server the joining client is sent the server's values, and only a
 * permission-level-2 player's changes are kept. The last test instead drives ModConfigScreen's
 * text boxes.
 */
package wonder.trade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_342;

import wonder.trade.client.ModConfigScreen;
import wonder.trade.client.WonderTradeConfigScreen;
import wonder.trade.config.ModConfig;
import wonder.trade.network.UpdateConfigPacket;

/**
 * Job 7: the settings through Mod Menu's config screen, in single-player and on a server. Rows of
 * that screen start at y 32, 25 apart; a row's - button is at x 58, its + at x 348.
 */
class SettingsTest {
    @TempDir
    Path gameDir;

    @AfterEach
    void leaveSinglePlayer() {
        // The single-player flag and the open screen live on the shared static client, so without
        // this reset the next test would inherit them.
        TestGame.CLIENT.setSingleplayer(false);
        TestGame.CLIENT.method_1507(null);
    }

    private static String openModMenuScreen() {
        ModMenuApi menu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        TestGame.CLIENT.method_1507(menu.getModConfigScreenFactory().create(null));
        assertInstanceOf(WonderTradeConfigScreen.class, TestGame.CLIENT.field_1755);
        return TestGame.frame(0, 0);
    }

    private String configFile() throws Exception {
        return Files.readString(gameDir.resolve("config/cobblemon_wonder_trade.json"));
    }

    @Test
    void inSinglePlayerDoneWritesTheEditedSettingsIntoTheConfigAndItsFile() throws Exception {
        TestGame.start(gameDir, "Solo", 0);
        TestGame.CLIENT.setSingleplayer(true);
        String shown = openModMenuScreen();
        assertTrue(shown.contains("Trade Cooldown: \u00a7e1h") && shown.contains("Level Matching: OFF"), shown);
        assertFalse(shown.contains("Only server operators"), shown);

        // By the row grid: + on row 0 (y 32 to 57), the middle of row 1 (57 to 82) and row 3 (107
        // to 132), then - on row 5 (157 to 182). The checks below show these as cooldown, level
        // matching, block legendaries and minimum level.
        TestGame.click(358, 42);
        TestGame.click(200, 67);
        TestGame.click(200, 117);
        TestGame.click(68, 167);
        // One + step adds 5 minutes, so 60 becomes 65, shown as 1h 5m.
        assertTrue(TestGame.frame(0, 0).contains("Trade Cooldown: \u00a7e1h 5m"));
        // Done at 213, 223 applies the edits and closes the screen.
        TestGame.click(213, 223);

        assertNull(TestGame.CLIENT.field_1755);
        assertEquals(65, ModConfig.getTradeCooldownMinutes());
        assertTrue(ModConfig.isLevelMatching());
        assertTrue(ModConfig.isBlockLegendaries());
        // The - on minimum level leaves it at its floor of 1.
        assertEquals(1, ModConfig.getMinimumLevel());
        assertTrue(configFile().contains("\"tradeCooldownMinutes\": 65"));
    }

    @Test
    void onAServerTheJoiningPlayerGetsItsValuesAndOnlyLevelTwoMayChangeThem() throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/cobblemon_wonder_trade.json"), "{\"minimumLevel\": 7}");
        TestGame.start(gameDir, "Operator", 2);
        // The 7 from the server's file reaches the client screen.
        assertTrue(openModMenuScreen().contains("Minimum Level: \u00a7e7"));
        // + on row 5 raises the minimum from 7 to 8, and permission level 2 lets Done store it.
        TestGame.click(358, 167);
        TestGame.click(213, 223);
        assertEquals(8, ModConfig.getMinimumLevel());
        assertTrue(configFile().contains("\"minimumLevel\": 8"));

        TestGame.start(gameDir, "Guest", 0);
        String shown = openModMenuScreen();
        // A level-0 player joining the same folder is shown the saved 8, along with the notice.
        assertTrue(shown.contains("Only server operators can change these settings") && shown.contains("Minimum Level: \u00a7e8"), shown);
        TestGame.click(358, 167);
        // For this player the + leaves the shown value at 8.
        assertTrue(TestGame.frame(0, 0).contains("Minimum Level: \u00a7e8"));
        TestGame.click(213, 223);
        // Even an update packet built by hand from a level-0 player changes nothing on the server.
        ClientPlayNetworking.send(new UpdateConfigPacket(5, true, 3, true, true, 50));
        assertEquals(8, ModConfig.getMinimumLevel());
        assertEquals(60, ModConfig.getTradeCooldownMinutes());
        assertFalse(ModConfig.isBlockShinies());
    }

    @Test
    void modConfigScreenSaveWritesCooldownMatchingAndRangeAndABlankBoxKeepsItsSetting() throws Exception {
        TestGame.start(gameDir, "Tinkerer", 0);
        ModConfig.setTradeCooldownMinutes(15);
        TestGame.CLIENT.method_1507(new ModConfigScreen(null));
        // The screen's children are in order: index 0 is the cooldown box and index 2 is the
        // level-match range box.
        class_342 cooldown = (class_342) TestGame.CLIENT.field_1755.method_25396().get(0);
        class_342 range = (class_342) TestGame.CLIENT.field_1755.method_25396().get(2);
        cooldown.method_1852("-5");
        // The box refuses -5 and keeps showing 15.
        assertEquals("15", cooldown.method_1882());
        // Left blank, the cooldown box keeps its 15 on save, and the range entry of 0 is stored as
        // the minimum of 1.
        cooldown.method_1852("");
        range.method_1852("0");

        // This click turns level matching on, and 213, 180 saves and closes the screen.
        TestGame.click(273, 120);
        TestGame.click(213, 180);

        assertNull(TestGame.CLIENT.field_1755);
        assertEquals(15, ModConfig.getTradeCooldownMinutes());
        assertTrue(ModConfig.isLevelMatching());
        assertEquals(1, ModConfig.getLevelMatchRange());
    }
}
