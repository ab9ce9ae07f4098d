/*
 * Client screen that lists a player's recent trades from a TradeHistory.PlayerTradeHistory
 * snapshot, together with totals for trades, shinies and legendaries. Each frame it clears the
 * hover flags, draws the panel, header and stats, then the scrollable list, which recalculates
 * hoveredEntry. It then draws a hand-drawn back button that sets backButtonHovered. Mouse-wheel
 * input moves scrollOffset within bounds derived from the list length. A left click checks the
 * hover flag from the most recent frame, so click handling depends on render having run first.
 */
package wonder.trade.client;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;

import wonder.trade.data.TradeHistory;

/**
 * Trade History Screen with pixel art styled GUI.
 * Shows recent trade history with player's trade stats.
 */
public class TradeHistoryScreen extends class_437 {

    /**
     * Screen restored by the back button and by closing.
     */
    private final class_437 parent;
    /**
     * Read during every render and scroll; the screen never modifies it.
     */
    private final TradeHistory.PlayerTradeHistory history;

    // GUI dimensions
    private static final int GUI_WIDTH = 280;
    private static final int GUI_HEIGHT = 240;
    /**
     * Pixel height of each row; scrolling and visibility maths use it together with the fixed list
     * height of 144.
     */
    private static final int ENTRY_HEIGHT = 32;
    private static final int MAX_VISIBLE = 5;

    // Colors
    private static final int PANEL_BG = color(24, 45, 60, 255);
    private static final int HEADER_BG = color(30, 55, 75, 255);
    private static final int BORDER_COLOR = color(50, 90, 120, 255);
    private static final int BORDER_HIGHLIGHT = color(70, 120, 160, 255);
    private static final int ENTRY_BG = color(35, 55, 70, 255);
    private static final int ENTRY_HOVER = color(45, 70, 85, 255);
    private static final int TEXT_PRIMARY = color(220, 230, 250, 255);
    private static final int TEXT_DIM = color(120, 140, 160, 255);
    private static final int ACCENT = color(100, 200, 150, 255);
    private static final int ACCENT_GOLD = color(255, 215, 0, 255);

    // Positioning
    private int guiLeft;
    private int guiTop;

    // Scroll
    private int scrollOffset = 0;

    // Hover state
    private int hoveredEntry = -1;
    /**
     * Set by renderBackButton and read by method_25402 to decide whether a click goes back.
     */
    private boolean backButtonHovered = false;

    // Date formatter
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, HH:mm");

    public TradeHistoryScreen(class_437 parent, TradeHistory.PlayerTradeHistory history) {
        super(class_2561.method_43471("gui.cobblemon_wonder_trade.history.title"));
        this.parent = parent;
        this.history = history;
    }

    private static int color(int r, int g, int b, int a) {
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private void playClickSound() {
        // Plays the click sound at pitch 1.0 through the client's sound manager.
        class_310.method_1551().method_1483().method_4873(
            class_1109.method_47978(class_3417.field_15015, 1.0F));
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Recomputed on every init, e.g. a 480x300 screen gives guiLeft 100 and guiTop 30.
        guiLeft = (this.field_22789 - GUI_WIDTH) / 2;
        guiTop = (this.field_22790 - GUI_HEIGHT) / 2;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Full screen background
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, color(0, 0, 0, 160));

        // Order matters, because later fills paint over earlier ones: the panel first, then the
        // header and stats on top.
        renderPanel(graphics);
        renderHeader(graphics);
        renderStats(graphics);

        // Hover state is recomputed every frame
        hoveredEntry = -1;
        backButtonHovered = false;

        renderTradeList(graphics, mouseX, mouseY);
        renderBackButton(graphics, mouseX, mouseY);

        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    private void renderPanel(class_332 graphics) {
        // Main panel
        graphics.method_25294(guiLeft, guiTop, guiLeft + GUI_WIDTH, guiTop + GUI_HEIGHT, PANEL_BG);

        // Borders
        graphics.method_25294(guiLeft, guiTop, guiLeft + GUI_WIDTH, guiTop + 2, BORDER_COLOR);
        graphics.method_25294(guiLeft, guiTop + GUI_HEIGHT - 2, guiLeft + GUI_WIDTH, guiTop + GUI_HEIGHT, BORDER_COLOR);
        graphics.method_25294(guiLeft, guiTop, guiLeft + 2, guiTop + GUI_HEIGHT, BORDER_COLOR);
        // Together these four fills draw a 2-pixel frame around the 280x240 panel.
        graphics.method_25294(guiLeft + GUI_WIDTH - 2, guiTop, guiLeft + GUI_WIDTH, guiTop + GUI_HEIGHT, BORDER_COLOR);

        // Inner highlight
        graphics.method_25294(guiLeft + 2, guiTop + 2, guiLeft + GUI_WIDTH - 2, guiTop + 3, BORDER_HIGHLIGHT);
        // One-pixel lighter lines on the top and left edges only.
        graphics.method_25294(guiLeft + 2, guiTop + 2, guiLeft + 3, guiTop + GUI_HEIGHT - 2, BORDER_HIGHLIGHT);
    }

    private void renderHeader(class_332 graphics) {
        // Header background
        graphics.method_25294(guiLeft + 2, guiTop + 2, guiLeft + GUI_WIDTH - 2, guiTop + 28, HEADER_BG);

        // Title centered
        graphics.method_27534(this.field_22793, this.field_22785, guiLeft + GUI_WIDTH / 2, guiTop + 10, TEXT_PRIMARY);

        // Divider
        graphics.method_25294(guiLeft + 8, guiTop + 28, guiLeft + GUI_WIDTH - 8, guiTop + 29, BORDER_COLOR);
    }

    private void renderStats(class_332 graphics) {
        // Placed just below the header divider at guiTop + 29.
        int y = guiTop + 36;

        // Stats row
        String stats = String.format("\u00a77Total: \u00a7f%d  \u00a77Shinies: \u00a7e%d  \u00a77Legendaries: \u00a76%d",
            history.totalTrades, history.shiniesReceived, history.legendariesReceived);

        graphics.method_25300(this.field_22793, stats, guiLeft + GUI_WIDTH / 2, y, TEXT_PRIMARY);

        // Divider
        graphics.method_25294(guiLeft + 8, y + 12, guiLeft + GUI_WIDTH - 8, y + 13, BORDER_COLOR);
    }

    private void renderTradeList(class_332 graphics, int mouseX, int mouseY) {
        // The list spans guiTop + 56 to guiTop + 200, leaving room for the back button, which
        // starts at guiTop + 212.
        int listY = guiTop + 56;
        int listHeight = 144;

        // Enable scissor for list area
        graphics.method_44379(guiLeft + 8, listY, guiLeft + GUI_WIDTH - 8, listY + listHeight);

        List<TradeHistory.TradeRecord> trades = history.recentTrades;

        if (trades.isEmpty()) {
            // Empty message
            graphics.method_25300(this.field_22793,
                "\u00a77No trades yet", guiLeft + GUI_WIDTH / 2, listY + 40, TEXT_DIM);
        } else {
            for (int i = 0; i < trades.size(); i++) {
                // Rows are stacked and shifted up by the scroll, e.g. i = 2 with scrollOffset 40
                // gives entryY = listY + 24.
                int entryY = listY + i * ENTRY_HEIGHT - scrollOffset;

                // Only render visible entries
                if (entryY + ENTRY_HEIGHT < listY || entryY > listY + listHeight) continue;

                TradeHistory.TradeRecord trade = trades.get(i);
                // The hover test spans the full list width, and a row counts as hovered whenever
                // the mouse is within its vertical span.
                boolean hovered = mouseX >= guiLeft + 8 && mouseX < guiLeft + GUI_WIDTH - 8 &&
                                  mouseY >= entryY && mouseY < entryY + ENTRY_HEIGHT;

                if (hovered) hoveredEntry = i;

                renderTradeEntry(graphics, trade, entryY, hovered);
            }
        }

        // Ends the clipping region so the arrows below are drawn unclipped.
        graphics.method_44380();

        // Scroll indicators
        if (scrollOffset > 0) {
            // An up arrow appears whenever the view is scrolled down at all.
            graphics.method_25300(this.field_22793, "\u00a77\u25b2", guiLeft + GUI_WIDTH - 16, listY + 2, ACCENT);
        }
        // A down arrow shows while content extends past the bottom, e.g. 6 trades total 192
        // pixels, which exceeds 144 at offset 0 but not at the maximum offset of 48.
        if (trades.size() * ENTRY_HEIGHT - scrollOffset > listHeight) {
            graphics.method_25300(this.field_22793, "\u00a77\u25bc", guiLeft + GUI_WIDTH - 16, listY + listHeight - 10, ACCENT);
        }
    }

    private void renderTradeEntry(class_332 graphics, TradeHistory.TradeRecord trade, int y, boolean hovered) {
        // Rows are inset 10 pixels on each side, giving 260 pixels of width, and each one holds
        // text lines at y + 3, + 13 and + 22.
        int x = guiLeft + 10;
        int width = GUI_WIDTH - 20;

        // Entry background
        int bgColor = hovered ? ENTRY_HOVER : ENTRY_BG;
        graphics.method_25294(x, y, x + width, y + ENTRY_HEIGHT, bgColor);

        // Border
        int borderColor = hovered ? ACCENT : BORDER_COLOR;
        graphics.method_25294(x, y, x + width, y + 1, borderColor);
        graphics.method_25294(x, y + ENTRY_HEIGHT - 1, x + width, y + ENTRY_HEIGHT, borderColor);

        // Trade date at top left
        String date = dateFormat.format(new Date(trade.timestamp));
        graphics.method_51433(this.field_22793, "\u00a78" + date, x + 4, y + 3, TEXT_DIM, false);

        // Sent info (line 1) with shiny indicator
        String sent = (trade.sentShiny ? "\u00a7e\u2605 " : "") +
                      trade.sentSpecies + " \u00a77Lv" + trade.sentLevel;
        graphics.method_51433(this.field_22793, "\u00a77Sent: \u00a7f" + sent, x + 4, y + 13, TEXT_PRIMARY, false);

        // Received info (line 2) with shiny indicator
        String received = (trade.receivedShiny ? "\u00a7e\u2605 " : "") +
                          trade.receivedSpecies + " \u00a77Lv" + trade.receivedLevel;
        graphics.method_51433(this.field_22793, "\u00a77Got: \u00a7a" + received, x + 4, y + 22, TEXT_PRIMARY, false);

        // From player right side (dimmed)
        if (trade.fromPlayer != null && !trade.fromPlayer.isEmpty()) {
            // Skipped when the name is null or empty; otherwise it is right-aligned on the same
            // line as the received text, measured so it ends 4 pixels from the row's right edge.
            String from = "\u00a78from " + trade.fromPlayer;
            int fromWidth = this.field_22793.method_1727(from);
            graphics.method_51433(this.field_22793, from, x + width - fromWidth - 4, y + 22, TEXT_DIM, false);
        }
    }

    private void renderBackButton(class_332 graphics, int mouseX, int mouseY) {
        int buttonWidth = 80;
        int buttonHeight = 20;
        // Centres the 80-pixel button, since (280 - 80) / 2 = 100 from guiLeft.
        int x = guiLeft + (GUI_WIDTH - buttonWidth) / 2;
        int y = guiTop + GUI_HEIGHT - 28;

        // Stored so the next click can act on it; the button has no widget of its own.
        backButtonHovered = mouseX >= x && mouseX < x + buttonWidth &&
                           mouseY >= y && mouseY < y + buttonHeight;

        int bgColor = backButtonHovered ? color(55, 100, 85, 255) : color(40, 75, 65, 255);
        graphics.method_25294(x, y, x + buttonWidth, y + buttonHeight, bgColor);

        int borderColor = backButtonHovered ? ACCENT : BORDER_COLOR;
        graphics.method_25294(x, y, x + buttonWidth, y + 1, borderColor);
        graphics.method_25294(x, y + buttonHeight - 1, x + buttonWidth, y + buttonHeight, borderColor);
        graphics.method_25294(x, y, x + 1, y + buttonHeight, borderColor);
        graphics.method_25294(x + buttonWidth - 1, y, x + buttonWidth, y + buttonHeight, borderColor);

        if (backButtonHovered) {
            // A translucent highlight line appears only while the button is hovered.
            graphics.method_25294(x + 1, y + 1, x + buttonWidth - 1, y + 2, color(150, 255, 200, 100));
        }

        class_2561 backText = class_2561.method_43471("gui.back");
        // Offsets the text by (20 - 8) / 2 = 6 to centre an 8-pixel-tall line vertically.
        graphics.method_27534(this.field_22793, backText, x + buttonWidth / 2, y + (buttonHeight - 8) / 2, TEXT_PRIMARY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // The maximum scroll is the list height beyond the 144 visible pixels, e.g. 10 trades give
        // 320 - 144 = 176, while 4 or fewer trades give 0.
        int maxScroll = Math.max(0, history.recentTrades.size() * ENTRY_HEIGHT - 144);
        // Each wheel unit moves 16 pixels, and a positive scrollY scrolls up; the int cast
        // truncates, so 0.5 becomes 8. The result is clamped into the range 0 to maxScroll.
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int)(scrollY * 16)));
        return true;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only the left button is handled here; every other click falls through to the base class.
        if (button == 0) {
            // Uses the hover computed during the last render, not the click coordinates.
            if (backButtonHovered) {
                playClickSound();
                this.field_22787.method_1507(parent);
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25419() {
        // Returns to the parent instead of leaving the screen stack empty.
        this.field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    // Background is drawn in method_25394 instead
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {}
}
