/*
 * Shows six wonder-trade settings kept in static fields and lets the user change them with on/off
 * toggles and minus/plus steppers. On the done button the settings are written into
 * wonder.trade.config.ModConfig through reflection, or handed to a pluggable ConfigSender. The
 * static fields are shared by every instance: the constructor refills them from ModConfig when
 * mc.method_1542() is true, and syncFromServer overwrites them from outside. method_25426 builds
 * an OptionsList whose entries read and write those fields through lambdas, and the screen
 * forwards drawing and mouse events to that list. Whether editing is allowed is worked out once
 * per init and captured by each entry and the done button.
 */
package wonder.trade.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_6379;

import org.jetbrains.annotations.Nullable;

public class WonderTradeConfigScreen extends class_437 {
    private final class_437 parent;
    private OptionsList optionsList;
    
    private static final int BUTTON_HEIGHT = 20;
    private static final int ITEM_HEIGHT = 25;
    private static final int HEADER_HEIGHT = 32;
    private static final int FOOTER_HEIGHT = 32;
    
    /**
     * These settings are static, so they outlive any one screen and are shared by all instances.
     * They hold these defaults until loadFromModConfig or syncFromServer replaces them.
     */
    private static int tradeCooldownMinutes = 60;
    private static boolean levelMatching = false;
    private static int levelMatchRange = 10;
    private static boolean blockLegendaries = false;
    private static boolean blockShinies = false;
    private static int minimumLevel = 1;
    
    /**
     * canEditConfig reads this only when there is a player and mc.method_1542() is false. It
     * becomes true after a full reflective load; otherwise only syncFromServer sets it.
     */
    private static boolean canEdit = false;
    
    public WonderTradeConfigScreen(class_437 parent) {
        super(class_2561.method_43471("config.cobblemon_wonder_trade.title"));
        this.parent = parent;
        
        class_310 mc = class_310.method_1551();
        // When this is false nothing is loaded, so the fields keep whatever the defaults or the
        // last syncFromServer call left in them.
        if (mc.method_1542()) {
            loadFromModConfig();
        }
    }
    
    /**
     * Reads each setting from ModConfig's static getters; invoke(null) works only because they are
     * static. Any failure, such as a missing class, a missing method or a bad cast, is swallowed,
     * and canEdit is left unchanged. The fields are assigned one by one, so a failure partway
     * leaves a mix. For example, if getLevelMatchRange is missing, cooldown and level matching are
     * updated but the range, both block flags and the minimum level keep their old values.
     */
    private static void loadFromModConfig() {
        try {
            Class<?> configClass = Class.forName("wonder.trade.config.ModConfig");
            tradeCooldownMinutes = (int) configClass.getMethod("getTradeCooldownMinutes").invoke(null);
            levelMatching = (boolean) configClass.getMethod("isLevelMatching").invoke(null);
            levelMatchRange = (int) configClass.getMethod("getLevelMatchRange").invoke(null);
            blockLegendaries = (boolean) configClass.getMethod("isBlockLegendaries").invoke(null);
            blockShinies = (boolean) configClass.getMethod("isBlockShinies").invoke(null);
            minimumLevel = (int) configClass.getMethod("getMinimumLevel").invoke(null);
            canEdit = true;
        } catch (Exception e) {
            // Config class not accessible
        }
    }
    
    /**
     * Replaces all seven values with no range check. A cooldown of 2000 is shown as-is; one plus
     * click then clamps it to 1440, and one minus click gives 1995. On an open screen the stepper
     * labels pick up the new values on the next frame, but toggle labels change only when they are
     * clicked.
     */
    public static void syncFromServer(int cooldown, boolean levelMatch, int levelRange, boolean blockLegends, boolean blockShiny, int minLevel, boolean editable) {
        tradeCooldownMinutes = cooldown;
        levelMatching = levelMatch;
        levelMatchRange = levelRange;
        blockLegendaries = blockLegends;
        blockShinies = blockShiny;
        minimumLevel = minLevel;
        canEdit = editable;
    }
    
    /**
     * The order of checks matters: with no player the result is false even when method_1542()
     * holds, and with a player method_1542() grants editing whatever canEdit says.
     */
    public static boolean canEditConfig() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return false;
        if (mc.method_1542()) return true;
        return canEdit;
    }
    
    @Override
    protected void method_25426() {
        super.method_25426();
        
        // The list is given top 32 and bottom height-32 and turns them into a height. For a
        // 240-pixel-high screen that is rows from 32 to 208, 176 pixels tall.
        this.optionsList = new OptionsList(this.field_22787, this.field_22789, this.field_22790, HEADER_HEIGHT, this.field_22790 - FOOTER_HEIGHT, ITEM_HEIGHT);
        
        // Captured once per init. A later syncFromServer that changes permission does not reach
        // these entries or the done button until the screen is rebuilt.
        boolean editable = canEditConfig();
        
        // Each setter checks editable again, so a value is dropped even if an entry's own check
        // were bypassed. The cooldown runs from 0 to 1440 minutes in steps of 5.
        optionsList.addIntSliderOption("config.cobblemon_wonder_trade.cooldown", "config.cobblemon_wonder_trade.cooldown.tooltip",
            () -> tradeCooldownMinutes, val -> { if (editable) tradeCooldownMinutes = val; }, 0, 1440, 5, editable);
        
        optionsList.addOption("config.cobblemon_wonder_trade.level_matching", "config.cobblemon_wonder_trade.level_matching.tooltip",
            () -> levelMatching, val -> { if (editable) levelMatching = val; }, editable);
        
        optionsList.addIntSliderOption("config.cobblemon_wonder_trade.level_range", "config.cobblemon_wonder_trade.level_range.tooltip",
            () -> levelMatchRange, val -> { if (editable) levelMatchRange = val; }, 1, 50, 1, editable);
        
        optionsList.addOption("config.cobblemon_wonder_trade.block_legendaries", "config.cobblemon_wonder_trade.block_legendaries.tooltip",
            () -> blockLegendaries, val -> { if (editable) blockLegendaries = val; }, editable);
        
        optionsList.addOption("config.cobblemon_wonder_trade.block_shinies", "config.cobblemon_wonder_trade.block_shinies.tooltip",
            () -> blockShinies, val -> { if (editable) blockShinies = val; }, editable);
        
        optionsList.addIntSliderOption("config.cobblemon_wonder_trade.min_level", "config.cobblemon_wonder_trade.min_level.tooltip",
            () -> minimumLevel, val -> { if (editable) minimumLevel = val; }, 1, 100, 1, editable);
        
        this.method_25429(optionsList);
        
        // The settings are pushed only when editing is allowed, but the button always returns to
        // the parent. It is centred and 200 wide: on a 320-wide screen x is 60 and y is height-27.
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> {
            if (editable) sendConfigUpdate();
            this.field_22787.method_1507(parent);
        }).method_46434(this.field_22789 / 2 - 100, this.field_22790 - BUTTON_HEIGHT - 7, 200, BUTTON_HEIGHT).method_46431());
    }
    
    /**
     * With method_1542() true, each value goes through a static ModConfig setter. A failure
     * partway leaves the earlier setters applied and only prints the trace. Otherwise the values
     * go to SENDER; if SENDER is null nothing leaves the client, and the edits stay only in the
     * static fields.
     */
    private void sendConfigUpdate() {
        class_310 mc = class_310.method_1551();
        if (mc.method_1542()) {
            try {
                Class<?> configClass = Class.forName("wonder.trade.config.ModConfig");
                configClass.getMethod("setTradeCooldownMinutes", int.class).invoke(null, tradeCooldownMinutes);
                configClass.getMethod("setLevelMatching", boolean.class).invoke(null, levelMatching);
                configClass.getMethod("setLevelMatchRange", int.class).invoke(null, levelMatchRange);
                configClass.getMethod("setBlockLegendaries", boolean.class).invoke(null, blockLegendaries);
                configClass.getMethod("setBlockShinies", boolean.class).invoke(null, blockShinies);
                configClass.getMethod("setMinimumLevel", int.class).invoke(null, minimumLevel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ConfigUpdateSender.SENDER != null) {
            ConfigUpdateSender.SENDER.send(tradeCooldownMinutes, levelMatching, levelMatchRange, blockLegendaries, blockShinies, minimumLevel);
        }
    }
    
    /**
     * Receives the six settings in the same order as the static fields; sendConfigUpdate is its
     * only caller here.
     */
    public interface ConfigSender {
        void send(int cooldown, boolean levelMatching, int levelMatchRange, boolean blockLegendaries, boolean blockShinies, int minimumLevel);
    }
    
    /**
     * SENDER is read at the moment done is pressed, so it must be assigned before then; null turns
     * off remote sending.
     */
    public static class ConfigUpdateSender {
        public static ConfigSender SENDER = null;
    }
    
    /**
     * Small primitive functional types that let the option lambdas read and write the static
     * fields without boxing.
     */
    @FunctionalInterface
    interface BooleanSupplier { boolean get(); }
    @FunctionalInterface
    interface BooleanConsumer { void accept(boolean value); }
    @FunctionalInterface
    interface IntSupplier { int get(); }
    @FunctionalInterface
    interface IntConsumer { void accept(int value); }
    
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Fills the whole screen with one colour, drawn in place of the inherited background.
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xD0101010);
    }
    
    /**
     * Drawing order is super, then the list, then the title at y=10, then the warning at y=22. The
     * tooltip comes last so it sits on top. canEditConfig is evaluated every frame here, unlike
     * the editable flag captured in init.
     */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        this.optionsList.method_25394(graphics, mouseX, mouseY, partialTick);
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 10, 0xFFFFFF);
        if (!canEditConfig()) {
            graphics.method_27534(this.field_22793, class_2561.method_43471("config.cobblemon_wonder_trade.server_only"), this.field_22789 / 2, 22, 0xFF5555);
        }
        this.optionsList.renderTooltip(graphics, this.field_22793, mouseX, mouseY);
    }
    
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The list gets each event first; when it consumes one, the screen's own handling,
        // including the done button, is skipped.
        if (this.optionsList.method_25402(mouseX, mouseY, button)) return true;
        return super.method_25402(mouseX, mouseY, button);
    }
    
    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (this.optionsList.method_25406(mouseX, mouseY, button)) return true;
        return super.method_25406(mouseX, mouseY, button);
    }
    
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.optionsList.method_25403(mouseX, mouseY, button, dragX, dragY)) return true;
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }
    
    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (this.optionsList.method_25401(mouseX, mouseY, scrollX, scrollY)) return true;
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }
    
    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }
    
    private class OptionsList extends class_4265<OptionsList.OptionEntry> {
        /**
         * Mirrors the entries registered through method_25321 so that renderTooltip can walk them
         * in insertion order.
         */
        private final List<OptionEntry> entries = new ArrayList<>();
        
        public OptionsList(class_310 minecraft, int width, int height, int top, int bottom, int itemHeight) {
            super(minecraft, width, bottom - top, top, itemHeight);
        }
        
        public void addOption(String name, String tooltip, BooleanSupplier getter, BooleanConsumer setter, boolean editable) {
            OptionEntry entry = new OptionEntry(name, tooltip, getter, setter, editable);
            entries.add(entry);
            this.method_25321(entry);
        }
        
        public void addIntSliderOption(String name, String tooltip, IntSupplier getter, IntConsumer setter, int min, int max, int step, boolean editable) {
            IntSliderEntry entry = new IntSliderEntry(name, tooltip, getter, setter, min, max, step, editable);
            entries.add(entry);
            this.method_25321(entry);
        }
        
        /**
         * Row width is 310, narrowed to width-40 on small screens; a 300-wide screen gives 260.
         */
        @Override
        public int method_25322() {
            return Math.min(310, this.field_22758 - 40);
        }
        
        @Override
        protected int method_25329() {
            // Places the scrollbar 4 pixels right of the centred rows: for width 400 that is
            // 200+155+4 = 359.
            return this.field_22758 / 2 + method_25322() / 2 + 4;
        }
        
        /**
         * Shows the tooltip of the first entry whose button reports method_49606, then stops, so
         * at most one tooltip is drawn. For stepper rows the button is the value button, so
         * hovering minus or plus shows nothing.
         */
        public void renderTooltip(class_332 graphics, class_327 font, int mouseX, int mouseY) {
            for (OptionEntry entry : entries) {
                if (entry.button != null && entry.button.method_49606()) {
                    graphics.method_51438(font, class_2561.method_43471(entry.tooltip), mouseX, mouseY);
                    break;
                }
            }
        }
        
        @Nullable
        public class_364 method_25399() {
            return super.method_25336();
        }
        
        /**
         * One on/off row. Its button is built on first render, so before then it has no children
         * and ignores clicks.
         */
        private class OptionEntry extends class_4265.class_4266<OptionEntry> {
            protected final String name;
            protected final String tooltip;
            private final BooleanSupplier getter;
            private final BooleanConsumer setter;
            private final boolean editable;
            protected class_4185 button;
            
            public OptionEntry(String name, String tooltip, BooleanSupplier getter, BooleanConsumer setter, boolean editable) {
                this.name = name;
                this.tooltip = tooltip;
                this.getter = getter;
                this.setter = setter;
                this.editable = editable;
            }
            
            private class_2561 getButtonText() {
                boolean enabled = this.getter.get();
                class_2561 status = enabled ? 
                    class_2561.method_43471("config.cobblemon_wonder_trade.on") : 
                    class_2561.method_43471("config.cobblemon_wonder_trade.off");
                // Builds the label as the translated name, then ": ", then the translated on or
                // off key.
                return class_2561.method_43471(name).method_27693(": ").method_10852(status);
            }
            
            @Override
            public void method_25343(class_332 graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
                // The first render creates the button at the row's position; later frames only
                // move and resize it as the list scrolls.
                if (button == null) {
                    button = class_4185.method_46430(getButtonText(), btn -> {
                        if (editable) {
                            // Toggling reads the getter rather than the label, so a value changed
                            // elsewhere is flipped from its current state before the label is
                            // refreshed.
                            boolean newValue = !this.getter.get();
                            this.setter.accept(newValue);
                            btn.method_25355(getButtonText());
                        }
                    }).method_46434(left, top, width, BUTTON_HEIGHT).method_46431();
                } else {
                    button.method_46421(left);
                    button.method_46419(top);
                    button.method_25358(width);
                }
                // Reapplied every frame from the captured flag.
                button.field_22763 = editable;
                button.method_25394(graphics, mouseX, mouseY, partialTick);
            }
            
            @Override
            public List<? extends class_364> method_25396() {
                // Empty until the first render has created the button.
                return button != null ? List.of(button) : List.of();
            }
            
            @Override
            public List<? extends class_6379> method_37025() {
                return button != null ? List.of(button) : List.of();
            }
            
            @Override
            public boolean method_25402(double mouseX, double mouseY, int mouseButton) {
                // Clicks are forwarded only when they fall inside the button.
                if (button != null && button.method_25405(mouseX, mouseY)) {
                    return button.method_25402(mouseX, mouseY, mouseButton);
                }
                return false;
            }
        }
        
        /**
         * Reuses the parent's name, tooltip and button fields but passes null boolean accessors.
         * It therefore has to override method_25343, the only path that calls getButtonText; any
         * new parent method that used getter or setter would fail for stepper rows.
         */
        private class IntSliderEntry extends OptionEntry {
            private final IntSupplier intGetter;
            private final IntConsumer intSetter;
            private final int min;
            private final int max;
            private final int step;
            /**
             * Kept separately because the parent's editable field is private.
             */
            private final boolean sliderEditable;
            private class_4185 minusButton;
            private class_4185 plusButton;
            private class_4185 valueButton;
            
            public IntSliderEntry(String name, String tooltip, IntSupplier getter, IntConsumer setter, int min, int max, int step, boolean editable) {
                super(name, tooltip, null, null, editable);
                this.intGetter = getter;
                this.intSetter = setter;
                this.min = min;
                this.max = max;
                this.step = step;
                this.sliderEditable = editable;
            }
            
            /**
             * A name containing cooldown shows minutes as hours and minutes: 0 gives No Cooldown,
             * 90 gives 1h 30m, 120 gives 2h and 45 gives 45m. Any other name shows the plain
             * number. The match is a substring test on the translation key.
             */
            private class_2561 getValueText() {
                int value = this.intGetter.get();
                if (name.contains("cooldown")) {
                    if (value == 0) return class_2561.method_43471(name).method_27693(": §eNo Cooldown");
                    int hours = value / 60;
                    int mins = value % 60;
                    if (hours > 0 && mins > 0) {
                        return class_2561.method_43471(name).method_27693(": §e" + hours + "h " + mins + "m");
                    } else if (hours > 0) {
                        return class_2561.method_43471(name).method_27693(": §e" + hours + "h");
                    } else {
                        return class_2561.method_43471(name).method_27693(": §e" + mins + "m");
                    }
                }
                return class_2561.method_43471(name).method_27693(": §e" + value);
            }
            
            @Override
            public void method_25343(class_332 graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
                int buttonWidth = 20;
                // For a 310-wide row the value button is 266 wide. minus sits at left, value at
                // left+22, and plus at left+290, ending at left+310 with 2-pixel gaps.
                int valueWidth = width - buttonWidth * 2 - 4;
                
                if (minusButton == null) {
                    minusButton = class_4185.method_46430(class_2561.method_43470("-"), btn -> {
                        if (sliderEditable) {
                            // Steps from the current value and clamps at min, so a cooldown of 3
                            // goes to 0. A synced value off the step grid, such as 7, goes 2 and
                            // then 0.
                            int newValue = Math.max(this.min, this.intGetter.get() - this.step);
                            this.intSetter.accept(newValue);
                            valueButton.method_25355(getValueText());
                        }
                    }).method_46434(left, top, buttonWidth, BUTTON_HEIGHT).method_46431();
                    
                    // Has an empty action and is disabled below, so it only shows the value and
                    // carries the tooltip.
                    valueButton = class_4185.method_46430(getValueText(), btn -> {})
                        .method_46434(left + buttonWidth + 2, top, valueWidth, BUTTON_HEIGHT).method_46431();
                    
                    plusButton = class_4185.method_46430(class_2561.method_43470("+"), btn -> {
                        if (sliderEditable) {
                            int newValue = Math.min(this.max, this.intGetter.get() + this.step);
                            this.intSetter.accept(newValue);
                            valueButton.method_25355(getValueText());
                        }
                    }).method_46434(left + buttonWidth + valueWidth + 4, top, buttonWidth, BUTTON_HEIGHT).method_46431();
                    
                    // The value button doubles as the tooltip anchor
                    button = valueButton;
                } else {
                    minusButton.method_46421(left);
                    minusButton.method_46419(top);
                    valueButton.method_46421(left + buttonWidth + 2);
                    valueButton.method_46419(top);
                    valueButton.method_25358(valueWidth);
                    // Refreshed every frame, so outside changes to the fields show up here, unlike
                    // on the toggle rows.
                    valueButton.method_25355(getValueText());
                    plusButton.method_46421(left + buttonWidth + valueWidth + 4);
                    plusButton.method_46419(top);
                }
                
                minusButton.field_22763 = sliderEditable;
                plusButton.field_22763 = sliderEditable;
                // Unlike the toggles, the value button is never enabled, whatever editable is.
                valueButton.field_22763 = false;
                
                minusButton.method_25394(graphics, mouseX, mouseY, partialTick);
                valueButton.method_25394(graphics, mouseX, mouseY, partialTick);
                plusButton.method_25394(graphics, mouseX, mouseY, partialTick);
            }
            
            @Override
            public List<? extends class_364> method_25396() {
                // Returns all three buttons or none; they are created together on the first
                // render.
                if (minusButton != null && valueButton != null && plusButton != null) {
                    return List.of(minusButton, valueButton, plusButton);
                }
                return List.of();
            }
            
            @Override
            public List<? extends class_6379> method_37025() {
                if (minusButton != null && valueButton != null && plusButton != null) {
                    return List.of(minusButton, valueButton, plusButton);
                }
                return List.of();
            }
            
            @Override
            public boolean method_25402(double mouseX, double mouseY, int mouseButton) {
                // Only minus and plus receive clicks; a click on the value button is not
                // forwarded.
                if (minusButton != null && minusButton.method_25405(mouseX, mouseY)) {
                    return minusButton.method_25402(mouseX, mouseY, mouseButton);
                }
                if (plusButton != null && plusButton.method_25405(mouseX, mouseY)) {
                    return plusButton.method_25402(mouseX, mouseY, mouseButton);
                }
                return false;
            }
        }
    }
}
