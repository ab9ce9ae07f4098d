// Stand-in for Cobblemon: its poke ball item, and a party store per player.
package com.cobblemon.mod.common;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();

    private final Storage storage = new Storage();

    /** Loader handle: Cobblemon loads before the mods that need it, registering its items. */
    public void initialize() {
        // Unlike Cobblemon's, this only registers the poke ball item.
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60654("cobblemon:poke_ball"), new class_1792(new class_1792.class_1793()));
    }

    public Storage getStorage() {
        return storage;
    }

    /** The party store of each player, by UUID. */
    public static final class Storage {
        private final Map<UUID, PlayerPartyStore> parties = new HashMap<>();

        public PlayerPartyStore getParty(class_3222 player) {
            return parties.computeIfAbsent(player.method_5667(), uuid -> new PlayerPartyStore());
        }
    }
}
