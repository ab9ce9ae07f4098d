/*
 * Carries the slot, species name, level and shininess of each occupied party slot, as built by
 * sendPartySync. Each entry is encoded field by field, and the whole list is encoded through a
 * list codec wrapped around the entry codec.
 */
package wonder.trade.network;

import java.util.List;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SyncPartyDataPacket(List<SyncPartyDataPacket.PartyEntry> entries) implements class_8710 {

    public static final class_8710.class_9154<SyncPartyDataPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemon_wonder_trade", "sync_party_data"));

    /**
     * slot is the party index from sendPartySync, 0 to 5, so gaps between entries stand for empty
     * slots.
     */
    public record PartyEntry(
            int slot,
            String speciesName,
            int level,
            boolean shiny
    ) {
    }

    /**
     * Encodes slot, speciesName, level and shiny in that order. The same order feeds
     * PartyEntry::new, so it must stay in step with the record's component order.
     */
    private static final class_9139<class_2540, PartyEntry> ENTRY_CODEC = class_9139.method_56905(
            class_9135.field_49675, PartyEntry::slot,
            class_9135.field_48554, PartyEntry::speciesName,
            class_9135.field_49675, PartyEntry::level,
            class_9135.field_48547, PartyEntry::shiny,
            PartyEntry::new
    );

    /**
     * method_56433 wraps ENTRY_CODEC into a codec for the whole list; the decoder passes the list
     * straight to the record constructor.
     */
    public static final class_9139<class_2540, SyncPartyDataPacket> CODEC =
            class_9139.method_56434(
                    ENTRY_CODEC.method_56433(class_9135.method_56363()),
                    SyncPartyDataPacket::entries,
                    SyncPartyDataPacket::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
