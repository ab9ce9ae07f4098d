/*
 * Draws a client screen with the player's six party slots in a 3-by-2 grid, lets the player pick
 * one filled slot, and after a short animation sends a trade request for it. It then shows the
 * Pokémon received. Party and history data come in through setPartyData, onPartySync and
 * onHistorySync. Every outgoing packet goes through the static clientPacketSender and is dropped
 * if no sender has been set. Each render recomputes the hover flags that the click handler reads,
 * so a click acts on what was hovered in the last frame drawn. The tick method counts the trade
 * delay, the timeout and the result display, and input is blocked while any of these run.
 */
package wonder.trade.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;

import wonder.trade.data.TradeHistory;
import wonder.trade.network.RequestHistoryPacket;
import wonder.trade.network.RequestPartySyncPacket;
import wonder.trade.network.TradeRequestPacket;
import wonder.trade.network.TradeResultPacket;

/**
 * Screen state lives in plain fields that render, tick and click all share, so a change to one
 * state flag has to be checked against every method that reads it.
 */
public class WonderTradeScreen extends class_437 {

    private static final int GUI_WIDTH = 220;
    private static final int GUI_HEIGHT = 200;
    /**
     * With these values the grid is 3 * 40 + 2 * 6 = 132 pixels wide, which leaves a 44-pixel
     * margin on each side of the 220-pixel panel.
     */
    private static final int SLOT_SIZE = 40;
    private static final int SLOT_PADDING = 6;

    // Dark theme with teal/green accent
    private static final int PANEL_BG = color(24, 45, 60, 255);          // Main panel background
    private static final int HEADER_BG = color(30, 55, 75, 255);         // Header background
    private static final int BORDER_COLOR = color(50, 90, 120, 255);     // Main border
    private static final int BORDER_HIGHLIGHT = color(70, 120, 160, 255); // Highlight border
    private static final int SLOT_EMPTY = color(35, 55, 70, 255);        // Empty slot
    private static final int SLOT_FILLED = color(40, 75, 55, 255);       // Filled slot
    private static final int SLOT_HOVER = color(55, 100, 75, 255);       // Hovered slot
    private static final int SLOT_SELECTED = color(70, 130, 90, 255);    // Selected slot
    private static final int TEXT_PRIMARY = color(220, 230, 250, 255);   // Primary text
    private static final int TEXT_DIM = color(120, 140, 160, 255);       // Dim text
    private static final int ACCENT = color(100, 200, 150, 255);         // Teal/green accent
    private static final int BUTTON_BG = color(40, 100, 80, 255);        // Button background
    private static final int BUTTON_HOVER = color(55, 130, 100, 255);    // Button hover
    private static final int BUTTON_DISABLED = color(45, 55, 65, 255);   // Disabled button
    private static final int BUTTON_BORDER = color(60, 140, 110, 255);   // Button border
    private static final int BUTTON_BORDER_DISABLED = color(60, 70, 80, 255); // Disabled button border

    /**
     * Set in the init override. Every draw and hit test is offset from these, so they are zero
     * until init has run.
     */
    private int guiLeft;
    private int guiTop;

    /**
     * -1 means nothing is selected. Otherwise it holds a party slot number from 0 to 5, matched
     * against PartySlotData.slot rather than a list position.
     */
    private int selectedSlot = -1;
    /**
     * Rebuilt from -1 every frame and set only for a filled slot under the cursor, so a value of 0
     * or more always names a slot that has data.
     */
    private int hoveredSlot = -1;
    /**
     * True from startTrade until a result arrives or the 200-tick timeout in tick fires. While it
     * is true, clicks, hovers and the trade button are all disabled.
     */
    private boolean trading = false;
    private int animationTicks = 0;
    private TradeResultPacket lastResult = null;
    /**
     * Any nonzero value blocks interaction just as trading does. It counts down one per tick from
     * 60, set in onTradeResult.
     */
    private int resultDisplayTicks = 0;
    /**
     * Makes sure the trade packet goes out only once per trade, even though tick keeps running
     * past the delay.
     */
    private boolean tradeRequestSent = false;
    private static final int TRADE_DELAY_TICKS = 60; // 3 seconds at 20 ticks/sec

    /**
     * Written during render and read by the click handler. A click that arrives before the first
     * frame is drawn sees false for both.
     */
    private boolean tradeButtonHovered = false;
    private boolean historyButtonHovered = false;

    // Party data from server
    private List<PartySlotData> partyData = new ArrayList<>();

    // Trade history data from server
    private TradeHistory.PlayerTradeHistory playerHistory = new TradeHistory.PlayerTradeHistory();

    /**
     * slot is the party position from 0 to 5. Entries may arrive in any order or with gaps, and a
     * missing slot is drawn empty.
     */
    public record PartySlotData(int slot, String speciesName, int level, boolean shiny) {}

    public WonderTradeScreen() {
        super(class_2561.method_43471("gui.cobblemon_wonder_trade.title"));
    }

    /**
     * Stores the given list itself. A null list would make getPartySlot throw when its for-each
     * loop runs.
     */
    public void setPartyData(List<PartySlotData> data) {
        this.partyData = data;
    }

    /**
     * Packs the components as ARGB with alpha in the top byte, so color(24, 45, 60, 255) is
     * 0xFF182D3C. Components are not masked, so a value above 255 would spill into the next byte.
     */
    private static int color(int r, int g, int b, int a) {
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centers the panel on the screen. For example, a 400-by-300 screen gives guiLeft = (400 -
        // 220) / 2 = 90 and guiTop = (300 - 200) / 2 = 50.
        guiLeft = (this.field_22789 - GUI_WIDTH) / 2;
        guiTop = (this.field_22790 - GUI_HEIGHT) / 2;
    }

    /**
     * Drawing order matters here. The hover flags are cleared before the slots and buttons set
     * them again, and the tooltip is drawn after the superclass render so it sits on top of
     * everything.
     */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Semi-transparent overlay
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, color(0, 0, 0, 160));

        // Main panel background
        drawPanel(graphics);

        // Header
        drawHeader(graphics);

        // Reset hover states
        hoveredSlot = -1;
        // These are cleared here so that a button that is no longer drawn as hovered cannot be
        // clicked from a stale flag.
        tradeButtonHovered = false;
        historyButtonHovered = false;

        // Party slots
        boolean allowInteraction = !trading && resultDisplayTicks == 0;
        // When interaction is off, no slot is marked hovered, so hoveredSlot stays -1 and neither
        // the tooltip nor a slot click can happen.
        drawPartySlots(graphics, mouseX, mouseY, allowInteraction);

        // Trade animation area
        if (trading) {
            // The animation takes precedence, and the result is drawn only when trading is false
            // and the countdown is still running.
            drawTradingAnimation(graphics);
        } else if (lastResult != null && resultDisplayTicks > 0) {
            drawResult(graphics);
        }

        // Trade button
        drawTradeButton(graphics, mouseX, mouseY);

        // History button
        drawHistoryButton(graphics, mouseX, mouseY);

        // Call super to render widgets, then draw tooltips on top
        super.method_25394(graphics, mouseX, mouseY, partialTick);

        // Draw tooltips after everything else
        if (hoveredSlot >= 0 && allowInteraction) {
            drawSlotTooltip(graphics, mouseX, mouseY);
        }
    }

    /**
     * Draws a 2-pixel frame on all four edges, then a 1-pixel highlight along only the top and
     * left inside edges.
     */
    private void drawPanel(class_332 graphics) {
        // Main background
        graphics.method_25294(guiLeft, guiTop, guiLeft + GUI_WIDTH, guiTop + GUI_HEIGHT, PANEL_BG);

        // Outer border
        graphics.method_25294(guiLeft, guiTop, guiLeft + GUI_WIDTH, guiTop + 2, BORDER_COLOR);
        graphics.method_25294(guiLeft, guiTop + GUI_HEIGHT - 2, guiLeft + GUI_WIDTH, guiTop + GUI_HEIGHT, BORDER_COLOR);
        graphics.method_25294(guiLeft, guiTop, guiLeft + 2, guiTop + GUI_HEIGHT, BORDER_COLOR);
        graphics.method_25294(guiLeft + GUI_WIDTH - 2, guiTop, guiLeft + GUI_WIDTH, guiTop + GUI_HEIGHT, BORDER_COLOR);

        // Inner highlight
        graphics.method_25294(guiLeft + 2, guiTop + 2, guiLeft + GUI_WIDTH - 2, guiTop + 3, BORDER_HIGHLIGHT);
        graphics.method_25294(guiLeft + 2, guiTop + 2, guiLeft + 3, guiTop + GUI_HEIGHT - 2, BORDER_HIGHLIGHT);
    }

    /**
     * The header band spans from guiTop + 2 to guiTop + 28. The title is centered on guiLeft +
     * 110, and the separator is inset 8 pixels from each side.
     */
    private void drawHeader(class_332 graphics) {
        // Header background
        graphics.method_25294(guiLeft + 2, guiTop + 2, guiLeft + GUI_WIDTH - 2, guiTop + 28, HEADER_BG);

        // Title centered
        graphics.method_27534(this.field_22793, this.field_22785, guiLeft + GUI_WIDTH / 2, guiTop + 10, TEXT_PRIMARY);

        // Separator line
        graphics.method_25294(guiLeft + 8, guiTop + 28, guiLeft + GUI_WIDTH - 8, guiTop + 29, BORDER_COLOR);
    }

    private void drawPartySlots(class_332 graphics, int mouseX, int mouseY, boolean allowInteraction) {
        // Label
        graphics.method_51439(this.field_22793,
                class_2561.method_43471("gui.cobblemon_wonder_trade.select_pokemon"),
                guiLeft + 12, guiTop + 36, TEXT_DIM, false);

        // Calculate centered grid position
        int gridWidth = 3 * SLOT_SIZE + 2 * SLOT_PADDING;
        // For example, with guiLeft = 90 the grid starts at x = 90 + 44 = 134.
        int startX = guiLeft + (GUI_WIDTH - gridWidth) / 2;
        int startY = guiTop + 52;

        // Always draws six slots, whatever the party data holds. For example, i = 4 gives row 1
        // and column 1, so the slot sits 46 pixels right and 46 pixels down from the grid start.
        for (int i = 0; i < 6; i++) {
            int row = i / 3;
            int col = i % 3;
            int x = startX + col * (SLOT_SIZE + SLOT_PADDING);
            int y = startY + row * (SLOT_SIZE + SLOT_PADDING);

            PartySlotData pokemon = getPartySlot(i);
            // The hit test is half-open: the pixel at x + SLOT_SIZE belongs to the padding, not
            // the slot.
            boolean isHovered = allowInteraction && mouseX >= x && mouseX < x + SLOT_SIZE &&
                               mouseY >= y && mouseY < y + SLOT_SIZE;
            boolean isSelected = selectedSlot == i;

            // Slot background
            int slotColor = SLOT_EMPTY;
            if (pokemon != null) {
                // Selected wins over hovered. An empty slot keeps SLOT_EMPTY even when hovered,
                // though its border still changes in drawSlotBackground.
                slotColor = isSelected ? SLOT_SELECTED : (isHovered ? SLOT_HOVER : SLOT_FILLED);
            }

            drawSlotBackground(graphics, x, y, slotColor, isSelected, isHovered);

            if (pokemon != null) {
                // Pokemon sprite
                renderPokemonSprite(graphics, x, y, pokemon);

                // Level badge at top-right
                String levelText = "Lv" + pokemon.level();
                int levelWidth = this.field_22793.method_1727(levelText);
                // The matrix is pushed and popped so that the translate and scale apply only to
                // the badge, not to anything drawn after it.
                graphics.method_51448().method_22903();
                float scale = 0.9f;
                // Position so it fits within slot bounds
                int badgeX = x + SLOT_SIZE - (int)(levelWidth * scale) - 3;
                int badgeY = y + 1;
                graphics.method_51448().method_46416(badgeX, badgeY, 0.0F);
                graphics.method_51448().method_22905(scale, scale, 1.0f);
                // Dark background behind text
                graphics.method_25294(0, 0, levelWidth + 2, 9, color(0, 0, 0, 180));
                graphics.method_51433(this.field_22793, levelText, 1, 1, TEXT_DIM, false);
                graphics.method_51448().method_22909();

                // Shiny sparkle
                if (pokemon.shiny()) {
                    // The section-sign formatting code sets the star's colour, so the 0xFFFFFF
                    // passed here does not decide how it looks.
                    graphics.method_51433(this.field_22793, "\u00a7e\u2605", x + 2, y + 2, 0xFFFFFF, true);
                }

                // Track hovered slot for tooltip
                if (isHovered) {
                    // Set only for a filled slot, which is why the tooltip and the slot click
                    // never need to deal with an empty slot.
                    hoveredSlot = i;
                }
            } else {
                // Empty slot - draw a dash
                graphics.method_25300(this.field_22793, "\u00a78-", x + SLOT_SIZE / 2, y + SLOT_SIZE / 2 - 4, TEXT_DIM);
            }
        }
    }

    /**
     * Fills a rectangle 1 pixel larger on every side in the border colour and then covers its
     * middle, which leaves a 1-pixel frame.
     */
    private void drawSlotBackground(class_332 graphics, int x, int y, int bgColor, boolean selected, boolean hovered) {
        // Border
        int borderColor = selected ? ACCENT : (hovered ? BORDER_HIGHLIGHT : BORDER_COLOR);
        graphics.method_25294(x - 1, y - 1, x + SLOT_SIZE + 1, y + SLOT_SIZE + 1, borderColor);

        // Fill
        graphics.method_25294(x, y, x + SLOT_SIZE, y + SLOT_SIZE, bgColor);

        // Inner glow when selected
        if (selected) {
            // Draws translucent top and left edges inside the slot, on top of the fill.
            graphics.method_25294(x, y, x + SLOT_SIZE, y + 1, color(150, 255, 180, 100));
            graphics.method_25294(x, y, x + 1, y + SLOT_SIZE, color(150, 255, 180, 100));
        }
    }

    /**
     * Strips the species name down to lowercase letters and digits, so "Mr. Mime" becomes
     * "mrmime", and appends "_shiny" for a shiny Pokémon.
     */
    private void renderPokemonSprite(class_332 graphics, int x, int y, PartySlotData pokemon) {
        // Try to find the sprite texture
        String speciesName = pokemon.speciesName().toLowerCase().replaceAll("[^a-z0-9]", "");
        String spriteName = pokemon.shiny() ? speciesName + "_shiny" : speciesName;

        // First check our own namespace, then cobblemon_home, then cobblemon
        class_2960[] possibleLocations = {
            class_2960.method_60655("cobblemon_wonder_trade", "textures/pokemon/" + spriteName + ".png"),
            class_2960.method_60655("cobblemon_home", "textures/pokemon/" + spriteName + ".png"),
            class_2960.method_60655("cobblemon", "textures/pokemon/" + spriteName + ".png"),
            // Fallback to non-shiny if shiny not found
            pokemon.shiny() ? class_2960.method_60655("cobblemon_wonder_trade", "textures/pokemon/" + speciesName + ".png") : null,
            pokemon.shiny() ? class_2960.method_60655("cobblemon_home", "textures/pokemon/" + speciesName + ".png") : null
        };

        // The sprite box is 40 by 36, so with spriteX = x + 0 and spriteY = y + 2 it fills the
        // slot's full width and sits 2 pixels from the top and bottom.
        int spriteSize = SLOT_SIZE - 4; // Leave 2px margin on each side vertically
        int spriteWidth = spriteSize + 4; // Slightly wider
        int spriteX = x + (SLOT_SIZE - spriteWidth) / 2; // Center horizontally
        int spriteY = y + 2; // 2px margin from top
        boolean rendered = false;

        for (class_2960 location : possibleLocations) {
            // Drawing an unknown texture shows the missing-texture pattern instead of throwing, so
            // only a location whose resource exists counts.
            if (location != null && this.field_22787.method_1478().method_14486(location).isPresent()) {
                try {
                    // Try to render the sprite stretched to fill the slot better
                    graphics.method_25290(location, spriteX, spriteY, 0.0F, 0.0F, spriteWidth, spriteSize, spriteWidth, spriteSize);
                    rendered = true;
                    break;
                } catch (Exception e) {
                    // Try next location
                }
            }
        }

        // This fallback runs when no location has the sprite. The text is cut to 5 characters so it
        // fits in the 40-pixel slot.
        if (!rendered) {
            // Fallback: render first 5 chars of name
            String name = pokemon.speciesName();
            // For example, "Bulbasaur" is drawn as "Bulba". Names of five characters or fewer are
            // drawn whole.
            if (name.length() > 5) name = name.substring(0, 5);
            graphics.method_25300(this.field_22793, name, x + SLOT_SIZE / 2, y + SLOT_SIZE / 2 - 4, TEXT_PRIMARY);
        }
    }

    /**
     * Does a linear search over the received list. If two entries share a slot, the first one
     * wins. Returns null when no entry matches, and callers treat that as an empty slot.
     */
    private PartySlotData getPartySlot(int slot) {
        for (PartySlotData data : partyData) {
            if (data.slot() == slot) return data;
        }
        return null;
    }

    /**
     * The overlay covers from guiTop + 50 to guiTop + 155, hiding the grid. The dots cycle from 0
     * to 3 every 10 ticks, so animationTicks = 25 shows two dots.
     */
    private void drawTradingAnimation(class_332 graphics) {
        int centerX = guiLeft + GUI_WIDTH / 2;
        int centerY = guiTop + 100;

        // Dark overlay in center
        graphics.method_25294(guiLeft + 10, guiTop + 50, guiLeft + GUI_WIDTH - 10, guiTop + GUI_HEIGHT - 45, color(0, 0, 0, 220));

        // Animated dots
        String dots = ".".repeat((animationTicks / 10) % 4);
        graphics.method_25300(this.field_22793,
                class_2561.method_43471("gui.cobblemon_wonder_trade.trading").getString() + dots,
                centerX, centerY - 5, ACCENT);
    }

    /**
     * Called only when lastResult is non-null, which render checks first. Tick clears it in the
     * same step that brings the countdown to zero.
     */
    private void drawResult(class_332 graphics) {
        int centerX = guiLeft + GUI_WIDTH / 2;
        int centerY = guiTop + 100 - 10;

        // Dark overlay
        graphics.method_25294(guiLeft + 10, guiTop + 50, guiLeft + GUI_WIDTH - 10, guiTop + GUI_HEIGHT - 45, color(0, 0, 0, 220));

        String pokemon = lastResult.speciesName();
        if (lastResult.shiny()) {
            pokemon = "\u00a7e\u2605 \u00a7f" + pokemon;
        }

        graphics.method_27534(this.field_22793,
                class_2561.method_43471("gui.cobblemon_wonder_trade.received"),
                centerX, centerY - 12, TEXT_DIM);
        graphics.method_25300(this.field_22793, pokemon, centerX, centerY + 2, TEXT_PRIMARY);
        graphics.method_25300(this.field_22793, "Level " + lastResult.level(), centerX, centerY + 14, ACCENT);
        graphics.method_25300(this.field_22793,
                class_2561.method_43469("gui.cobblemon_wonder_trade.from", lastResult.fromPlayer()).getString(),
                centerX, centerY + 28, TEXT_DIM);
    }

    /**
     * hoveredSlot was set only for a filled slot, so the null check covers party data that was
     * replaced between the slot pass and this call.
     */
    private void drawSlotTooltip(class_332 graphics, int mouseX, int mouseY) {
        PartySlotData pokemon = getPartySlot(hoveredSlot);
        if (pokemon == null) return;

        // Build tooltip lines
        List<String> lines = new ArrayList<>();
        lines.add((pokemon.shiny() ? "\u00a7e\u2605 \u00a7f" : "") + pokemon.speciesName());
        lines.add("\u00a77Level " + pokemon.level());
        lines.add("\u00a78Click to select");

        // Calculate tooltip dimensions
        int maxWidth = 0;
        for (String line : lines) {
            // Strips every section sign and the character after it before measuring, so formatting
            // codes do not widen the tooltip.
            int w = this.field_22793.method_1727(line.replaceAll("\u00a7.", ""));
            if (w > maxWidth) maxWidth = w;
        }

        int padding = 6;
        int lineHeight = 11;
        int tooltipWidth = maxWidth + padding * 2;
        // Three lines give a height of 3 * 11 + 12 - 2 = 43 pixels.
        int tooltipHeight = lines.size() * lineHeight + padding * 2 - 2;

        // Position tooltip near cursor but keep on screen
        int x = mouseX + 12;
        int y = mouseY - 12;

        // Adjust if tooltip would go off right edge
        if (x + tooltipWidth > this.field_22789) {
            x = this.field_22789 - tooltipWidth - 4;
        }
        // Adjust if tooltip would go off bottom
        if (y + tooltipHeight > this.field_22790) {
            y = this.field_22790 - tooltipHeight - 4;
        }
        // Keep on left and top too
        if (x < 4) x = 4;
        if (y < 4) y = 4;

        // Draw tooltip with high z-value
        graphics.method_51448().method_22903();
        // Moves the tooltip forward in depth so it draws over the slot sprites and badges.
        graphics.method_51448().method_46416(0.0F, 0.0F, 400.0F);

        // Background
        graphics.method_25294(x, y, x + tooltipWidth, y + tooltipHeight, color(16, 28, 40, 245));
        // Border
        graphics.method_25294(x - 1, y - 1, x + tooltipWidth + 1, y, ACCENT);
        graphics.method_25294(x - 1, y + tooltipHeight, x + tooltipWidth + 1, y + tooltipHeight + 1, color(40, 70, 90, 255));
        graphics.method_25294(x - 1, y, x, y + tooltipHeight, color(60, 100, 130, 255));
        graphics.method_25294(x + tooltipWidth, y, x + tooltipWidth + 1, y + tooltipHeight, color(60, 100, 130, 255));

        // Text
        int textY = y + padding;
        for (String line : lines) {
            graphics.method_51433(this.field_22793, line, x + padding, textY, TEXT_PRIMARY, false);
            textY += lineHeight;
        }

        graphics.method_51448().method_22909();
    }

    /**
     * Draws a 100-by-24 button centered at the bottom, at x = guiLeft + 60 and y = guiTop + 168.
     * Hover is only recorded while the button is active, so an inactive button can never be
     * clicked.
     */
    private void drawTradeButton(class_332 graphics, int mouseX, int mouseY) {
        int buttonWidth = 100;
        int buttonHeight = 24;
        int x = guiLeft + (GUI_WIDTH - buttonWidth) / 2;
        int y = guiTop + GUI_HEIGHT - 32;

        boolean active = selectedSlot >= 0 && !trading && resultDisplayTicks == 0;
        tradeButtonHovered = active && mouseX >= x && mouseX < x + buttonWidth &&
                            mouseY >= y && mouseY < y + buttonHeight;

        // Button background
        int bgColor = !active ? BUTTON_DISABLED : (tradeButtonHovered ? BUTTON_HOVER : BUTTON_BG);
        graphics.method_25294(x, y, x + buttonWidth, y + buttonHeight, bgColor);

        // Border
        int borderColor = active ? (tradeButtonHovered ? ACCENT : BUTTON_BORDER) : BUTTON_BORDER_DISABLED;
        graphics.method_25294(x, y, x + buttonWidth, y + 1, borderColor);
        graphics.method_25294(x, y + buttonHeight - 1, x + buttonWidth, y + buttonHeight, borderColor);
        graphics.method_25294(x, y, x + 1, y + buttonHeight, borderColor);
        graphics.method_25294(x + buttonWidth - 1, y, x + buttonWidth, y + buttonHeight, borderColor);

        // Highlight on hover
        if (tradeButtonHovered) {
            graphics.method_25294(x + 1, y + 1, x + buttonWidth - 1, y + 2, color(150, 255, 200, 100));
        }

        // Text
        int textColor = active ? TEXT_PRIMARY : TEXT_DIM;
        class_2561 buttonText = class_2561.method_43471("gui.cobblemon_wonder_trade.trade");
        graphics.method_27534(this.field_22793, buttonText, x + buttonWidth / 2, y + (buttonHeight - 8) / 2, textColor);
    }

    /**
     * Draws a 20-by-20 button at guiLeft + 194, guiTop + 6. It is marked hovered even during a
     * trade, but the click handler checks the trade state before acting on it.
     */
    private void drawHistoryButton(class_332 graphics, int mouseX, int mouseY) {
        int buttonSize = 20;
        int x = guiLeft + GUI_WIDTH - buttonSize - 6;
        int y = guiTop + 6;

        historyButtonHovered = mouseX >= x && mouseX < x + buttonSize &&
                              mouseY >= y && mouseY < y + buttonSize;

        // Button background
        int bgColor = historyButtonHovered ? BUTTON_HOVER : BUTTON_BG;
        graphics.method_25294(x, y, x + buttonSize, y + buttonSize, bgColor);

        // Border
        int borderColor = historyButtonHovered ? ACCENT : BUTTON_BORDER;
        graphics.method_25294(x, y, x + buttonSize, y + 1, borderColor);
        graphics.method_25294(x, y + buttonSize - 1, x + buttonSize, y + buttonSize, borderColor);
        graphics.method_25294(x, y, x + 1, y + buttonSize, borderColor);
        graphics.method_25294(x + buttonSize - 1, y, x + buttonSize, y + buttonSize, borderColor);

        // Highlight on hover
        if (historyButtonHovered) {
            graphics.method_25294(x + 1, y + 1, x + buttonSize - 1, y + 2, color(150, 255, 200, 100));
        }

        // Draw a simple list/history icon (3 horizontal lines)
        graphics.method_25300(this.field_22793, "\u00a7f\u2630", x + buttonSize / 2, y + (buttonSize - 8) / 2, TEXT_PRIMARY);
    }

    /**
     * Only changes state here. The packet is sent later by tick once the delay has passed, and the
     * guard stops a second click from restarting the animation.
     */
    private void startTrade() {
        if (selectedSlot >= 0 && !trading) {
            trading = true;
            animationTicks = 0;
            tradeRequestSent = false;
        }
    }

    private void playClickSound() {
        class_310.method_1551().method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
    }

    /**
     * Static, so it is shared by every instance of this screen and stays set after the screen
     * closes.
     */
    private static Consumer<Object> clientPacketSender;

    public static void setClientPacketSender(Consumer<Object> sender) {
        clientPacketSender = sender;
    }

    /**
     * Ends the trade and starts a 60-tick result display. The selection is cleared because the
     * traded slot now holds something else, which is also why a fresh party sync is requested.
     */
    public void onTradeResult(TradeResultPacket result) {
        trading = false;
        tradeRequestSent = false;
        lastResult = result;
        resultDisplayTicks = 60; // 3 seconds
        selectedSlot = -1; // Reset selection

        // Request updated party data after the trade
        if (clientPacketSender != null) {
            clientPacketSender.accept(new RequestPartySyncPacket());
        }
    }

    public void onPartySync(List<PartySlotData> newPartyData) {
        this.partyData = newPartyData;
    }

    public void onHistorySync(TradeHistory.PlayerTradeHistory history) {
        this.playerHistory = history;
    }

    /**
     * Timeline of a trade: the request goes out at tick 60. If no result has arrived by tick 201,
     * trading ends with no result shown. selectedSlot is kept in that case, so the player can
     * press trade again.
     */
    @Override
    public void method_25393() {
        super.method_25393();
        if (trading) {
            animationTicks++;

            // After animation delay, send trade request to server
            if (!tradeRequestSent && animationTicks >= TRADE_DELAY_TICKS) {
                tradeRequestSent = true;
                if (clientPacketSender != null) {
                    // Clicks are ignored while trading, so selectedSlot cannot change between
                    // startTrade and this send.
                    clientPacketSender.accept(new TradeRequestPacket(selectedSlot));
                }
            }

            // Failsafe timeout if server doesn't respond (10 seconds)
            if (animationTicks > 200) {
                trading = false;
                tradeRequestSent = false;
            }
        }
        if (resultDisplayTicks > 0) {
            // Counts down to zero and clears the result at that moment, which turns interaction
            // back on in the next frame.
            resultDisplayTicks--;
            if (resultDisplayTicks == 0) {
                lastResult = null;
            }
        }
    }

    /**
     * Only the primary button acts, and only when no trade or result is showing. The checks go in
     * priority order: history, then trade, then slot selection, all using the hover flags from the
     * last render.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0 && !trading && resultDisplayTicks == 0) {
            // Check history button click
            if (historyButtonHovered) {
                playClickSound();
                // Request fresh history data from server and open history screen
                if (clientPacketSender != null) {
                    clientPacketSender.accept(new RequestHistoryPacket());
                }
                // The history screen receives the current playerHistory object. The fresh data
                // requested above arrives later through onHistorySync, which replaces this
                // screen's field with a new object.
                this.field_22787.method_1507(new TradeHistoryScreen(this, playerHistory));
                return true;
            }

            // Check trade button click
            if (tradeButtonHovered && selectedSlot >= 0) {
                playClickSound();
                startTrade();
                return true;
            }

            // Check slot clicks
            if (hoveredSlot >= 0 && getPartySlot(hoveredSlot) != null) {
                playClickSound();
                selectedSlot = hoveredSlot;
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Background is drawn in the render method
    }
}
