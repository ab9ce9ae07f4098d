/*
 * Client screen that edits three settings stored in ModConfig: the trade cooldown in minutes,
 * whether level matching is on, and the level match range. method_25426 loads the current values
 * into two digit-only edit boxes and a local toggle flag. Nothing is written until the save button
 * runs saveAndClose, which parses each box separately and then returns to the parent screen.
 * Rendering draws a custom panel and labels first, then lets the base class draw the widgets on
 * top.
 */
package wonder.trade.client;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import wonder.trade.config.ModConfig;

/**
 * Configuration screen for Wonder Trade settings.
 */
public class ModConfigScreen extends class_437 {

    /**
     * Screen shown again after saving or closing; it can be whatever the caller passed in.
     */
    private final class_437 parent;

    // GUI Colors
    private static final int PANEL_BG = color(24, 45, 60, 255);
    private static final int HEADER_BG = color(30, 55, 75, 255);
    private static final int BORDER_COLOR = color(50, 90, 120, 255);
    private static final int TEXT_PRIMARY = color(220, 230, 250, 255);
    private static final int TEXT_DIM = color(120, 140, 160, 255);
    private static final int ACCENT = color(100, 200, 150, 255);

    // Edit boxes
    private class_342 cooldownBox;
    /**
     * Both boxes are recreated on every init, so any text typed before a resize is replaced by the
     * stored config value.
     */
    private class_342 levelRangeBox;

    // Toggle state
    private boolean levelMatching;

    // GUI dimensions
    private int guiLeft;
    private int guiTop;
    private static final int GUI_WIDTH = 240;
    private static final int GUI_HEIGHT = 160;

    public ModConfigScreen(class_437 parent) {
        super(class_2561.method_43471("gui.cobblemon_wonder_trade.config.title"));
        this.parent = parent;
    }

    /**
     * Packs channels as ARGB, e.g. color(24, 45, 60, 255) gives 0xFF182D3C; alpha 255 sets the
     * sign bit, so such colors are negative ints.
     */
    private static int color(int r, int g, int b, int a) {
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Centres the panel, e.g. a 400-pixel-wide screen gives guiLeft = (400 - 240) / 2 = 80.
        guiLeft = (this.field_22789 - GUI_WIDTH) / 2;
        guiTop = (this.field_22790 - GUI_HEIGHT) / 2;

        // Level matching toggle state
        levelMatching = ModConfig.isLevelMatching();

        // Cooldown minutes edit box
        int currentY = guiTop + 45;

        cooldownBox = new class_342(this.field_22793,
            guiLeft + 150, currentY,
            60, 18, class_2561.method_43473());
        cooldownBox.method_1852(String.valueOf(ModConfig.getTradeCooldownMinutes()));
        // The filter rejects any edit that would leave non-digit characters, so minus signs cannot
        // be typed, but the box can still end up empty.
        cooldownBox.method_1890(s -> s.isEmpty() || s.matches("\\d+"));
        this.method_37063(cooldownBox);

        // Level matching toggle
        class_4185 levelMatchButton = class_4185.method_46430(
            class_2561.method_43470(levelMatching ? "ON" : "OFF"),
            button -> {
                // Flips only the local flag and relabels the button; ModConfig keeps its old value
                // until save.
                levelMatching = !levelMatching;
                button.method_25355(class_2561.method_43470(levelMatching ? "ON" : "OFF"));
            }
        ).method_46434(guiLeft + 150, guiTop + 70, 60, 20).method_46431();
        this.method_37063(levelMatchButton);

        // Level range edit box
        levelRangeBox = new class_342(this.field_22793,
            guiLeft + 150, guiTop + 95,
            60, 18, class_2561.method_43473());
        levelRangeBox.method_1852(String.valueOf(ModConfig.getLevelMatchRange()));
        levelRangeBox.method_1890(s -> s.isEmpty() || s.matches("\\d+"));
        this.method_37063(levelRangeBox);

        // Save & Close button
        this.method_37063(class_4185.method_46430(
            class_2561.method_43471("gui.cobblemon_wonder_trade.config.save"),
            button -> saveAndClose()
        ).method_46434(guiLeft + GUI_WIDTH / 2 - 50, guiTop + GUI_HEIGHT - 30, 100, 20).method_46431());
    }

    private void saveAndClose() {
        // Save cooldown
        try {
            // An empty box or a digit string too large for an int throws NumberFormatException,
            // which leaves the stored cooldown unchanged.
            int cooldown = Integer.parseInt(cooldownBox.method_1882());
            // Clamps to a floor of zero before storing.
            ModConfig.setTradeCooldownMinutes(Math.max(0, cooldown));
        } catch (NumberFormatException ignored) {}

        // Save level settings
        ModConfig.setLevelMatching(levelMatching);
        // Parsed independently, so a bad cooldown entry does not stop the range from saving.
        try {
            int range = Integer.parseInt(levelRangeBox.method_1882());
            // A typed "0" is stored as 1, because the range is floored at one.
            ModConfig.setLevelMatchRange(Math.max(1, range));
        } catch (NumberFormatException ignored) {}

        // Runs only after all three values are handed to ModConfig.
        this.field_22787.method_1507(parent);
    }

    @Override
    public void method_25419() {
        // Closing this way returns to the parent without writing any of the edits to ModConfig.
        this.field_22787.method_1507(parent);
    }

    /**
     * Draws in layers: the dimming overlay, the panel with 2-pixel borders, the header, then the
     * labels. Calling the base class last makes the widgets appear above the custom background.
     */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Semi-transparent dark background
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, color(0, 0, 0, 160));

        // Draw panel
        graphics.method_25294(guiLeft, guiTop, guiLeft + GUI_WIDTH, guiTop + GUI_HEIGHT, PANEL_BG);
        graphics.method_25294(guiLeft, guiTop, guiLeft + GUI_WIDTH, guiTop + 2, BORDER_COLOR);
        graphics.method_25294(guiLeft, guiTop + GUI_HEIGHT - 2, guiLeft + GUI_WIDTH, guiTop + GUI_HEIGHT, BORDER_COLOR);
        graphics.method_25294(guiLeft, guiTop, guiLeft + 2, guiTop + GUI_HEIGHT, BORDER_COLOR);
        graphics.method_25294(guiLeft + GUI_WIDTH - 2, guiTop, guiLeft + GUI_WIDTH, guiTop + GUI_HEIGHT, BORDER_COLOR);

        // Header
        graphics.method_25294(guiLeft + 2, guiTop + 2, guiLeft + GUI_WIDTH - 2, guiTop + 28, HEADER_BG);
        graphics.method_25294(guiLeft + 8, guiTop + 8, guiLeft + 10, guiTop + 24, ACCENT); // Accent bar
        // Drawn with a shadow, unlike the labels below.
        graphics.method_51439(this.field_22793, this.field_22785, guiLeft + 16, guiTop + 10, TEXT_PRIMARY, true);

        graphics.method_25294(guiLeft + 8, guiTop + 28, guiLeft + GUI_WIDTH - 8, guiTop + 29, BORDER_COLOR);

        // Labels
        graphics.method_51439(this.field_22793, class_2561.method_43471("gui.cobblemon_wonder_trade.config.cooldown"), guiLeft + 15, guiTop + 50, TEXT_PRIMARY, false);
        graphics.method_51439(this.field_22793, class_2561.method_43471("gui.cobblemon_wonder_trade.config.level_matching"), guiLeft + 15, guiTop + 76, TEXT_PRIMARY, false);
        graphics.method_51439(this.field_22793, class_2561.method_43471("gui.cobblemon_wonder_trade.config.level_range"), guiLeft + 15, guiTop + 100, TEXT_PRIMARY, false);

        // Render widgets
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    // Background is drawn in method_25394 instead
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {}
}
