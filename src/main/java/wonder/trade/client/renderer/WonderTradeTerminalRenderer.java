/*
 * Draws two small copies of the "cobblemon:poke_ball" item above each terminal block, spinning in
 * opposite directions. The item stack is looked up once and shared by all renderers. Each frame,
 * the draw turns the whole scene to match the block's facing, places each ball at an opposite
 * corner of the top face, and restores the caller's matrices afterwards.
 */
package wonder.trade.client.renderer;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_7923;
import net.minecraft.class_811;
import net.minecraft.class_827;
import net.minecraft.class_918;

import wonder.trade.block.entity.WonderTradeTerminalBlockEntity;

/**
 * Custom block entity renderer for the Wonder Trade Terminal.
 * 
 * Renders two spinning poke_ball items on top of the terminal block.
 */
public class WonderTradeTerminalRenderer implements class_827<WonderTradeTerminalBlockEntity> {

    /**
     * Shared across every renderer instance and stays null until a registry lookup returns an
     * item, so a failed lookup is retried on the next frame.
     */
    private static class_1799 pokeballStack = null;

    public WonderTradeTerminalRenderer(class_5614.class_5615 context) {
    }

    @Override
    public void method_3569(WonderTradeTerminalBlockEntity blockEntity, float tickDelta, class_4587 matrices,
            class_4597 vertexConsumers, int light, int overlay) {
        // The world supplies the spin time and is passed to the item renderer, so nothing is drawn
        // without one.
        if (blockEntity == null || blockEntity.method_10997() == null)
            return;

        // Initialize poke_ball stack lazily
        if (pokeballStack == null) {
            try {
                // Any exception during the lookup skips this frame without caching anything.
                class_1792 pokeball = class_7923.field_41178.method_10223(class_2960.method_60654("cobblemon:poke_ball"));
                if (pokeball != null) {
                    pokeballStack = new class_1799(pokeball);
                }
            } catch (Exception e) {
                // Cobblemon not available
                return;
            }
        }

        // An empty stack is treated like a missing item, and nothing is drawn.
        if (pokeballStack == null || pokeballStack.method_7960())
            return;

        class_2680 state = blockEntity.method_11010();
        // This default is kept when the block state lacks the facing property, so blocks without
        // it still render.
        class_2350 facing = class_2350.field_11043;
        if (state.method_28498(class_2383.field_11177)) {
            facing = state.method_11654(class_2383.field_11177);
        }

        class_918 itemRenderer = class_310.method_1551().method_1480();

        // Gentle rotation
        float time = (blockEntity.method_10997().method_8510() + tickDelta) * 2.0f;

        // This outer push is matched by the final pop, so the facing rotation wraps both balls.
        matrices.method_22903();
        // Shifting by half a block, rotating, then shifting back turns the layout about the
        // block's vertical centre line instead of its corner.
        matrices.method_22904(0.5, 0, 0.5);
        matrices.method_22907(class_7833.field_40715.rotationDegrees(facing.method_10144()));
        matrices.method_22904(-0.5, 0, -0.5);

        // First poke ball
        matrices.method_22903();
        // The balls sit at opposite corners, (0.75, 0.25) and (0.25, 0.75), just above a one-block
        // top at height 1.02, scaled to 0.35.
        matrices.method_22904(0.75, 1.02, 0.25);
        matrices.method_22905(0.35f, 0.35f, 0.35f);
        // The angle is twice (world value + tickDelta): a value of 100 with tickDelta 0.5 gives
        // 201 degrees. That is 2 degrees per tick, or one full turn every 180 ticks.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(time));
        itemRenderer.method_23178(pokeballStack, class_811.field_4318, light, overlay, matrices,
                vertexConsumers, blockEntity.method_10997(), 0);
        matrices.method_22909();

        // Second poke ball, spinning the other way
        matrices.method_22903();
        matrices.method_22904(0.25, 1.02, 0.75);
        matrices.method_22905(0.35f, 0.35f, 0.35f);
        // The negated angle makes this ball turn at the same speed in the opposite direction.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-time));
        itemRenderer.method_23178(pokeballStack, class_811.field_4318, light, overlay, matrices,
                vertexConsumers, blockEntity.method_10997(), 0);
        matrices.method_22909();

        // This pop closes the push before the facing rotation and leaves the caller's matrix stack
        // as it was.
        matrices.method_22909();
    }
}
