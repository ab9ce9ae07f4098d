/*
 * Block entity attached to each terminal block, with no state of its own. Saving and loading only
 * run the base behaviour. Its sync hooks build an update tag and packet from whatever the base
 * class writes, so clients receive the same data the server saves.
 */
package wonder.trade.block.entity;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import wonder.trade.registry.ModBlockEntities;

public class WonderTradeTerminalBlockEntity extends class_2586 {

    public WonderTradeTerminalBlockEntity(class_2338 pos, class_2680 state) {
        // The type comes from the registry holder, so that registration must already have run
        // before any terminal is constructed.
        super(ModBlockEntities.WONDER_TRADE_TERMINAL.get(), pos, state);
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        // Currently no data to save
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // Currently no data to load
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        // The update tag reuses method_38244, so it carries exactly the fields written by
        // method_11007.
        return method_38244(registries);
    }

    public class_2622 getUpdatePacket() {
        // Builds the packet from this instance, so the client receives whatever the update tag
        // contains at send time.
        return class_2622.method_38585(this);
    }

    @Override
    public class_2596 method_38235() {
        // Delegates so both the public helper and the override produce an identical packet.
        return getUpdatePacket();
    }
}
