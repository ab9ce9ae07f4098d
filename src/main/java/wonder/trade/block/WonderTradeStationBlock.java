/*
 * Defines a block that faces horizontally, has a fixed tall hitbox and creates a
 * WonderTradeTerminalBlockEntity for each placed instance. Its one interaction is opening the
 * wonder trade screen: when a server player uses the block, it hands that player to
 * ModNetworking.openWonderTradeScreen. The client side does not open anything itself.
 */
package wonder.trade.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import wonder.trade.block.entity.WonderTradeTerminalBlockEntity;
import wonder.trade.network.ModNetworking;

public class WonderTradeStationBlock extends class_2237 {
    /**
     * The only state property, registered in method_9515 and set both as the default in the
     * constructor and at placement time.
     */
    public static final class_2753 FACING = class_2383.field_11177;
    /**
     * Built from the constructor reference and returned by method_53969.
     */
    public static final MapCodec<WonderTradeStationBlock> CODEC = method_54094(WonderTradeStationBlock::new);

    /**
     * Pixel coordinates from 0 to 16 per axis, so a height of 28 makes the outline 1.75 blocks
     * tall while its footprint stays one block.
     */
    private static final class_265 SHAPE = class_2248.method_9541(0, 0, 0, 16, 28, 16);

    public WonderTradeStationBlock(class_4970.class_2251 properties) {
        super(properties);
        // Without this default, states created without a placement context would fall back to the
        // first property value instead of field_11043.
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Takes the placer's horizontal direction and reverses it with method_10153, so the
        // block's front points back toward the player who placed it.
        return this.method_9564().method_11657(FACING, context.method_8042().method_10153());
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // The same box is returned for every state, so rotating via FACING does not change the
        // hitbox.
        return SHAPE;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new WonderTradeTerminalBlockEntity(pos, state);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
                                                class_1657 player, class_3965 hitResult) {
        // The pattern binding only succeeds for class_3222 players on the logical server, so the
        // network call never runs on the client.
        if (!level.field_9236 && player instanceof class_3222 serverPlayer) {
            ModNetworking.openWonderTradeScreen(serverPlayer);
        }
        // The result is derived from the same side flag, so client and server both report a
        // handled interaction without duplicating the screen request.
        return class_1269.method_29236(level.field_9236);
    }
}
