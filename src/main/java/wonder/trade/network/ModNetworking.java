/*
 * Runs a wonder trade on the server and sends its results to the client. A trade request for a
 * party slot is checked against the cooldown and the blacklist, and the offered Pokemon is copied
 * into a PooledPokemon. A pooled match or a random species replaces it in the party, and the
 * cooldown and the history are then recorded. All outbound packets go through the static HANDLER,
 * and each send path does nothing while it is null. The species list, the species lookup and the
 * nature lookup are reached by reflection on Cobblemon's registries.
 */
package wonder.trade.network;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.Nature;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import wonder.trade.CobblemonWonderTrade;
import wonder.trade.config.ModConfig;
import wonder.trade.data.PlayerCooldown;
import wonder.trade.data.PooledPokemon;
import wonder.trade.data.TradeHistory;
import wonder.trade.data.WonderTradePool;

/**
 * Holds only static state and methods, so every caller shares the single HANDLER.
 */
public class ModNetworking {

    /**
     * Send hook set from outside; packets are passed as Object, and this class only calls
     * sendToPlayer.
     */
    public interface NetworkHandler {
        void sendToPlayer(class_3222 player, Object packet);
        void sendToServer(Object packet);
    }

    /**
     * Stays null until assigned; until then opening the screen and every sync are skipped without
     * error.
     */
    public static NetworkHandler HANDLER;

    /**
     * Queues the party snapshot, then the history, then the open-screen packet, so both data
     * packets go out ahead of the packet that opens the screen.
     */
    public static void openWonderTradeScreen(class_3222 player) {
        if (HANDLER != null) {
            sendPartySync(player);
            sendHistorySync(player);
            HANDLER.sendToPlayer(player, new OpenWonderTradeScreenPacket());
        }
    }

    /**
     * Scans fixed slots 0 to 5 and emits entries only for occupied ones, keeping each slot index;
     * a party with Pokemon in slots 0 and 3 yields two entries, slots 0 and 3, and an empty party
     * sends an empty list.
     */
    public static void sendPartySync(class_3222 player) {
        if (HANDLER == null) return;

        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        List<SyncPartyDataPacket.PartyEntry> entries = new ArrayList<>();

        for (int i = 0; i < 6; i++) {
            Pokemon pokemon = party.get(i);
            if (pokemon != null) {
                entries.add(new SyncPartyDataPacket.PartyEntry(
                        i,
                        pokemon.getSpecies().getName(),
                        pokemon.getLevel(),
                        pokemon.getShiny()
                ));
            }
        }

        HANDLER.sendToPlayer(player, new SyncPartyDataPacket(entries));
    }

    public static void sendHistorySync(class_3222 player) {
        if (HANDLER == null) return;

        // The history is looked up by the UUID from method_5667, the same key handleTradeRequest
        // records under.
        TradeHistory.PlayerTradeHistory history = CobblemonWonderTrade.getTradeHistory()
                .getHistory(player.method_5667());
        HANDLER.sendToPlayer(player, new SyncHistoryPacket(history));
    }

    /**
     * Every rejection returns before the pool, the party or the cooldown is touched; state changes
     * only after a replacement Pokemon exists.
     */
    public static void handleTradeRequest(class_3222 player, int partySlot) {
        UUID playerUuid = player.method_5667();

        // Cooldown is checked first, so a player on cooldown never reaches the party. Remaining
        // seconds are shown as m:ss, e.g. 125 becomes 2 and 5, formatted as "2:05".
        if (PlayerCooldown.isOnCooldown(playerUuid)) {
            long remaining = PlayerCooldown.getRemainingCooldownSeconds(playerUuid);
            long minutes = remaining / 60;
            long seconds = remaining % 60;
            player.method_43496(
                    class_2561.method_43469("message.cobblemon_wonder_trade.cooldown",
                            String.format("%d:%02d", minutes, seconds))
            );
            return;
        }

        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        Pokemon pokemon = party.get(partySlot);

        // A null result means the requested slot is empty.
        if (pokemon == null) {
            player.method_43496(class_2561.method_43471("message.cobblemon_wonder_trade.no_pokemon"));
            return;
        }

        boolean isLegendary = isLegendaryOrSpecial(pokemon.getSpecies());
        int level = pokemon.getLevel();
        boolean isShiny = pokemon.getShiny();

        // When blacklisted, the message reports the first matching reason in the order shiny,
        // legendary, level, species; a shiny legendary below the minimum level, with both blocks
        // on, gets blocked_shiny.
        if (ModConfig.isPokemonBlacklisted(pokemon.getSpecies().getName(), isLegendary, isShiny, level)) {
            if (isShiny && ModConfig.isBlockShinies()) {
                player.method_43496(class_2561.method_43471("message.cobblemon_wonder_trade.blocked_shiny"));
            } else if (isLegendary && ModConfig.isBlockLegendaries()) {
                player.method_43496(class_2561.method_43471("message.cobblemon_wonder_trade.blocked_legendary"));
            } else if (level < ModConfig.getMinimumLevel()) {
                player.method_43496(class_2561.method_43469("message.cobblemon_wonder_trade.blocked_level", ModConfig.getMinimumLevel()));
            } else {
                player.method_43496(class_2561.method_43471("message.cobblemon_wonder_trade.blocked_species"));
            }
            return;
        }

        // The snapshot is taken now, while the Pokemon is still in the party; it is only added to
        // the pool further down.
        PooledPokemon deposited = createPooledPokemon(pokemon, playerUuid, player.method_5477().getString(), isLegendary);

        WonderTradePool pool = CobblemonWonderTrade.getTradePool();
        // The pool is queried with the offered Pokemon's legendary flag, level and shininess; null
        // means no pooled match.
        PooledPokemon received = pool.getFromPool(isLegendary, level, isShiny);

        Pokemon newPokemon = null;
        // Label kept as the sender when the replacement is generated rather than pooled.
        String fromPlayer = "Wonder Trade";

        if (received != null) {
            // Any failure while rebuilding the pooled Pokemon leaves newPokemon null, so the
            // random generator below takes over.
            try {
                newPokemon = recreatePokemon(received);
                fromPlayer = received.getOriginalOwnerName();
            } catch (Exception e) {
                CobblemonWonderTrade.LOGGER.warn("Failed to recreate pooled Pokemon, generating random instead", e);
                received = null;
            }
        }

        if (newPokemon == null) {
            newPokemon = generateRandomPokemon(isLegendary, level, isShiny);
            // Returning here leaves everything unchanged: the deposit is not yet pooled and the
            // party still holds the offered Pokemon.
            if (newPokemon == null) {
                player.method_43496(class_2561.method_43471("message.cobblemon_wonder_trade.error"));
                return;
            }
        }

        // The deposit is added only after a replacement is secured, so the failure paths above
        // never grow the pool.
        pool.addToPool(deposited);

        // Removal comes before the add, so a full six-slot party has a free slot for the
        // replacement.
        party.remove(pokemon);
        party.add(newPokemon);

        // Cooldown and history are written only after a completed swap; the history reads the
        // removed Pokemon object, which still holds its species, level and shininess.
        PlayerCooldown.recordTrade(playerUuid);
        CobblemonWonderTrade.getTradeHistory().recordTrade(
                playerUuid,
                player.method_5477().getString(),
                pokemon.getSpecies().getName(),
                pokemon.getLevel(),
                pokemon.getShiny(),
                newPokemon.getSpecies().getName(),
                newPokemon.getLevel(),
                newPokemon.getShiny(),
                isLegendaryOrSpecial(newPokemon.getSpecies()),
                fromPlayer
        );

        player.method_43496(
                class_2561.method_43469(
                        "message.cobblemon_wonder_trade.success",
                        pokemon.getSpecies().getName(),
                        newPokemon.getSpecies().getName()
                )
        );

        // The trade itself is already done; with no HANDLER, only the client notices are skipped.
        // Otherwise the result, a fresh party snapshot and the updated history follow in that
        // order.
        if (HANDLER != null) {
            HANDLER.sendToPlayer(player, new TradeResultPacket(
                    newPokemon.getSpecies().getName(),
                    newPokemon.getLevel(),
                    newPokemon.getShiny(),
                    fromPlayer
            ));

            sendPartySync(player);
            sendHistorySync(player);
        }
    }

    /**
     * Sends the same history packet as sendHistorySync, for a client that asks for it.
     */
    public static void handleHistoryRequest(class_3222 player) {
        if (HANDLER != null) {
            TradeHistory.PlayerTradeHistory history = CobblemonWonderTrade.getTradeHistory()
                    .getHistory(player.method_5667());
            HANDLER.sendToPlayer(player, new SyncHistoryPacket(history));
        }
    }

    /**
     * Copies the Pokemon into a pool record, passing null as the first constructor argument.
     * Gender is kept as its enum name, which recreatePokemon parses back with Gender.valueOf.
     */
    private static PooledPokemon createPooledPokemon(Pokemon pokemon, UUID ownerUuid, String ownerName, boolean isLegendary) {
        PooledPokemon pooled = new PooledPokemon(
                null,
                pokemon.getSpecies().getName(),
                pokemon.getLevel(),
                pokemon.getShiny(),
                isLegendary,
                ownerUuid,
                ownerName
        );

        pooled.withNature(pokemon.getNature().getName().method_12832())
              .withAbility(pokemon.getAbility().getName())
              .withGender(pokemon.getGender().name())
              .withPokeball(pokemon.getCaughtBall().getName().method_12832());

        // Index order is HP, Attack, Defence, Special Attack, Special Defence, Speed;
        // recreatePokemon reads the same order and needs exactly six values.
        int[] ivs = new int[6];
        ivs[0] = pokemon.getIvs().getOrDefault(Stats.HP);
        ivs[1] = pokemon.getIvs().getOrDefault(Stats.ATTACK);
        ivs[2] = pokemon.getIvs().getOrDefault(Stats.DEFENCE);
        ivs[3] = pokemon.getIvs().getOrDefault(Stats.SPECIAL_ATTACK);
        ivs[4] = pokemon.getIvs().getOrDefault(Stats.SPECIAL_DEFENCE);
        ivs[5] = pokemon.getIvs().getOrDefault(Stats.SPEED);
        pooled.withIVs(ivs);

        int[] evs = new int[6];
        evs[0] = pokemon.getEvs().getOrDefault(Stats.HP);
        evs[1] = pokemon.getEvs().getOrDefault(Stats.ATTACK);
        evs[2] = pokemon.getEvs().getOrDefault(Stats.DEFENCE);
        evs[3] = pokemon.getEvs().getOrDefault(Stats.SPECIAL_ATTACK);
        evs[4] = pokemon.getEvs().getOrDefault(Stats.SPECIAL_DEFENCE);
        evs[5] = pokemon.getEvs().getOrDefault(Stats.SPEED);
        pooled.withEVs(evs);

        // A nickname is stored only when one is set; otherwise the record's nickname field is left
        // as it was.
        if (pokemon.getNickname() != null) {
            pooled.withNickname(pokemon.getNickname().getString());
        }

        return pooled;
    }

    /**
     * An unknown species throws IllegalStateException, which handleTradeRequest catches to fall
     * back to a random Pokemon. The Pokemon is created at the stored level before the other fields
     * are applied.
     */
    private static Pokemon recreatePokemon(PooledPokemon pooled) {
        Species species = getSpeciesByName(pooled.getSpeciesName());
        if (species == null) {
            throw new IllegalStateException("Unknown species: " + pooled.getSpeciesName());
        }

        Pokemon pokemon = species.create(pooled.getLevel());
        pokemon.setShiny(pooled.isShiny());

        // A failed or missing nature lookup is only logged, and the Pokemon keeps the nature
        // species.create gave it.
        if (pooled.getNature() != null) {
            try {
                Nature nature = getNatureByName(pooled.getNature());
                if (nature != null) {
                    pokemon.setNature(nature);
                }
            } catch (Exception e) {
                CobblemonWonderTrade.LOGGER.warn("Could not set nature: {}", e.getMessage());
            }
        }

        if (pooled.getGender() != null) {
            try {
                // An unrecognised name makes valueOf throw; the empty catch keeps the gender the
                // Pokemon was created with.
                Gender gender = Gender.valueOf(pooled.getGender());
                pokemon.setGender(gender);
            } catch (Exception e) {
            }
        }

        int[] ivs = pooled.getIVs();
        // An IV array of any length other than six is skipped whole, leaving the created IVs.
        if (ivs != null && ivs.length == 6) {
            pokemon.setIV(Stats.HP, ivs[0]);
            pokemon.setIV(Stats.ATTACK, ivs[1]);
            pokemon.setIV(Stats.DEFENCE, ivs[2]);
            pokemon.setIV(Stats.SPECIAL_ATTACK, ivs[3]);
            pokemon.setIV(Stats.SPECIAL_DEFENCE, ivs[4]);
            pokemon.setIV(Stats.SPEED, ivs[5]);
        }

        int[] evs = pooled.getEVs();
        if (evs != null && evs.length == 6) {
            pokemon.setEV(Stats.HP, evs[0]);
            pokemon.setEV(Stats.ATTACK, evs[1]);
            pokemon.setEV(Stats.DEFENCE, evs[2]);
            pokemon.setEV(Stats.SPECIAL_ATTACK, evs[3]);
            pokemon.setEV(Stats.SPECIAL_DEFENCE, evs[4]);
            pokemon.setEV(Stats.SPEED, evs[5]);
        }

        // An empty nickname is treated the same as no nickname.
        if (pooled.getNickname() != null && !pooled.getNickname().isEmpty()) {
            pokemon.setNickname(class_2561.method_43470(pooled.getNickname()));
        }

        return pokemon;
    }

    /**
     * Compares the lowercased species name against two fixed sets, then against name fragments.
     * For example "Rayquaza" becomes "rayquaza", which is in the legendary set, so the result is
     * true.
     */
    private static boolean isLegendaryOrSpecial(Species species) {
        String name = species.getName().toLowerCase();

        // Entries must equal the lowercased species name exactly, e.g. "ho-oh" with its hyphen and
        // "tinglu" without one.
        Set<String> legendaries = Set.of(
                "mewtwo", "mew", "lugia", "ho-oh", "celebi",
                "kyogre", "groudon", "rayquaza", "jirachi", "deoxys",
                "dialga", "palkia", "giratina", "arceus", "darkrai",
                "shaymin", "manaphy", "phione", "reshiram", "zekrom",
                "kyurem", "victini", "keldeo", "meloetta", "genesect",
                "xerneas", "yveltal", "zygarde", "diancie", "hoopa",
                "volcanion", "cosmog", "cosmoem", "solgaleo", "lunala",
                "necrozma", "magearna", "marshadow", "zeraora",
                "zacian", "zamazenta", "eternatus", "kubfu",
                "urshifu", "zarude", "regieleki", "regidrago",
                "glastrier", "spectrier", "calyrex", "enamorus",
                "koraidon", "miraidon", "tinglu", "chienpao",
                "wochien", "chiyu", "ogerpon", "terapagos", "pecharunt"
        );

        Set<String> ultraBeasts = Set.of(
                "nihilego", "buzzwole", "pheromosa", "xurkitree",
                "celesteela", "kartana", "guzzlord", "poipole",
                "naganadel", "stakataka", "blacephalon"
        );

        if (legendaries.contains(name) || ultraBeasts.contains(name)) {
            return true;
        }

        // Paradox species are matched by name fragments
        if (name.contains("flutter") || name.contains("slither") || name.contains("sandy") ||
            name.contains("scream") || name.contains("brute") || name.contains("great") ||
            name.contains("iron") || name.contains("roaring") || name.contains("walking") ||
            name.contains("gouging") || name.contains("raging")) {
            return true;
        }

        return false;
    }

    /**
     * Keeps species whose classification equals wantLegendary, falling back to all species when
     * none match. It returns null when the species list is unavailable or when anything throws,
     * and the caller reports that as an error.
     */
    private static Pokemon generateRandomPokemon(boolean wantLegendary, int targetLevel, boolean wantShiny) {
        try {
            List<Species> candidates = new ArrayList<>();

            Collection<Species> allSpecies = getSpeciesCollection();
            if (allSpecies == null || allSpecies.isEmpty()) {
                CobblemonWonderTrade.LOGGER.error("Could not get species collection from Cobblemon");
                return null;
            }

            for (Species species : allSpecies) {
                boolean isLegendary = isLegendaryOrSpecial(species);

                if (wantLegendary == isLegendary) {
                    candidates.add(species);
                }
            }

            if (candidates.isEmpty()) {
                candidates.addAll(allSpecies);
            }

            if (candidates.isEmpty()) {
                return null;
            }

            // The species is created at level 1, and its level is set afterwards.
            Species randomSpecies = candidates.get(new Random().nextInt(candidates.size()));
            Pokemon pokemon = randomSpecies.create(1);

            int level;
            if (ModConfig.isLevelMatching()) {
                int range = ModConfig.getLevelMatchRange();
                // With target 50 and range 5, nextInt(11) gives 0 to 10, so the level is 45 to 55.
                // With target 98 it could reach 103, and the clamp cuts it to 100.
                level = targetLevel + new Random().nextInt(range * 2 + 1) - range;
                level = Math.max(1, Math.min(100, level));
            } else {
                // Without level matching, the level is uniform over 1 to 100.
                level = new Random().nextInt(100) + 1;
            }

            pokemon.setLevel(level);

            // Shininess is forced on only when wanted; otherwise the Pokemon keeps whatever create
            // gave it.
            if (wantShiny) {
                pokemon.setShiny(true);
            }

            return pokemon;
        } catch (Exception e) {
            CobblemonWonderTrade.LOGGER.error("Failed to generate random Pokemon", e);
            return null;
        }
    }

    /**
     * Calls getSpecies on the PokemonSpecies singleton by reflection. Any failure is logged and
     * gives null, which generateRandomPokemon treats as no species available.
     */
    @SuppressWarnings("unchecked")
    private static Collection<Species> getSpeciesCollection() {
        try {
            Method getSpeciesMethod = PokemonSpecies.class.getMethod("getSpecies");
            return (Collection<Species>) getSpeciesMethod.invoke(PokemonSpecies.INSTANCE);
        } catch (Exception e) {
            CobblemonWonderTrade.LOGGER.error("Failed to get species via reflection", e);
            return null;
        }
    }

    /**
     * Lowercases with Locale.ROOT, so the lookup does not depend on the server's locale. It
     * returns null when reflection fails or when getByName itself returns null, and
     * recreatePokemon turns either case into an exception.
     */
    private static Species getSpeciesByName(String name) {
        try {
            String normalizedName = name.toLowerCase(Locale.ROOT);
            Method method = PokemonSpecies.class.getMethod("getByName", String.class);
            return (Species) method.invoke(PokemonSpecies.INSTANCE, normalizedName);
        } catch (Exception e) {
            CobblemonWonderTrade.LOGGER.error("Failed to get species by name via reflection: " + name, e);
            return null;
        }
    }

    /**
     * Builds an identifier in the "cobblemon" namespace from the stored id, then tries getNature,
     * get and getByIdentifier in that order. A method that exists and returns null ends the search
     * with null. If none of the three exists, null is returned and the caller keeps the current
     * nature.
     */
    private static Nature getNatureByName(String natureId) {
        try {
            class_2960 rl = class_2960.method_60655("cobblemon", natureId);
            
            try {
                Method method = Natures.class.getMethod("getNature", class_2960.class);
                return (Nature) method.invoke(Natures.INSTANCE, rl);
            } catch (Exception e1) {
                try {
                    Method method = Natures.class.getMethod("get", class_2960.class);
                    return (Nature) method.invoke(Natures.INSTANCE, rl);
                } catch (Exception e2) {
                    try {
                        Method method = Natures.class.getMethod("getByIdentifier", class_2960.class);
                        return (Nature) method.invoke(Natures.INSTANCE, rl);
                    } catch (Exception e3) {
                        CobblemonWonderTrade.LOGGER.warn("Could not find nature method, trying random nature");
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            CobblemonWonderTrade.LOGGER.error("Failed to get nature by name: " + natureId, e);
            return null;
        }
    }

    public static void register() {
    }
}
