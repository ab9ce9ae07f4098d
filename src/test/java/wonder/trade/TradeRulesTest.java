/*
 * Drives the wonder trade from the client's request to the server's reply. Each test starts a
 * TestGame with a player and a party given as "Species:level" strings, with an optional ":shiny"
 * suffix. It then sets trade rules through the static ModConfig setters and sends a
 * TradeRequestPacket for a party slot. The assertions read the last chat message, the party, and
 * the static trade pool held by CobblemonWonderTrade.
 */
package wonder.trade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import wonder.trade.config.ModConfig;
import wonder.trade.data.PlayerCooldown;
import wonder.trade.data.WonderTradePool;
import wonder.trade.network.TradeRequestPacket;

/** The trade's refusals, and what it hands back, as the client's request reaches the server. */
class TradeRulesTest {
    /**
     * JUnit gives each test method its own fresh directory, which is handed to every
     * TestGame.start in that test.
     */
    @TempDir
    Path gameDir;

    /**
     * The send throws IllegalStateException until the client is connected, so each test starts a
     * TestGame before its first request.
     */
    private static void request(int slot) {
        ClientPlayNetworking.send(new TradeRequestPacket(slot));
    }

    @Test
    void refusesOnCooldownAnEmptySlotAndEachBlockedKindWithItsMessage() throws Exception {
        // The party fills slots 0 to 4, which leaves slot 5 empty for the first request.
        TestGame game = TestGame.start(gameDir, "Refused", 0, "Pikachu:25", "Mewtwo:70", "Eevee:40:shiny", "Gastly:40", "Eevee:40");
        ModConfig.setMinimumLevel(30);
        ModConfig.setBlockLegendaries(true);
        ModConfig.setBlockShinies(true);
        ModConfig.setBlacklistedSpecies(List.of("GASTLY"));

        request(5);
        assertEquals("There is no Pokémon in that slot.", game.lastMessage());
        // Pikachu at level 25 is below the minimum of 30 set above.
        request(0);
        assertEquals("Pokémon must be at least level 30 to be traded.", game.lastMessage());
        request(1);
        assertEquals("Legendary Pokémon cannot be traded.", game.lastMessage());
        request(2);
        assertEquals("Shiny Pokémon cannot be traded.", game.lastMessage());
        request(3);
        assertEquals("This species cannot be traded.", game.lastMessage());
        // None of the refused requests put anything in the pool or took the Pikachu out of slot 0.
        assertEquals(0, CobblemonWonderTrade.getTradePool().getCommonPoolSize());
        assertEquals("Pikachu", game.party().get(0).getSpecies().getName());

        // The Eevee at level 40 passes every rule. The first 34 characters are checked because the
        // species received after them varies.
        request(4);
        assertEquals("You traded your Eevee and received", game.lastMessage().substring(0, 34));
        // The same player asks again at once, so the cooldown refuses. Either of two readings is
        // accepted, in case the clock passes a second boundary between the trade and this check.
        request(4);
        assertTrue(game.lastMessage().matches("You must wait (59:59|59:58) before trading again\\."), game.lastMessage());
    }

    @Test
    void pooledPokemonComesBackWithNatureGenderIvsEvsAndNickname() throws Exception {
        TestGame first = TestGame.start(gameDir, "Breeder", 0, "Squirtle:33");
        Pokemon offered = first.party().get(0);
        offered.setNature(Natures.INSTANCE.getNature(class_2960.method_60655("cobblemon", "timid")));
        offered.setGender(Gender.FEMALE);
        offered.setNickname(class_2561.method_43470("Shelly"));
        // Each stat gets its own values, so a swapped stat fails. For example, HP (ordinal 0) gets
        // IV 3 and EV 40, and SPEED (ordinal 5) gets 8 and 45.
        for (Stats stat : Stats.values()) {
            offered.setIV(stat, 3 + stat.ordinal());
            offered.setEV(stat, 40 + stat.ordinal());
        }
        request(0);

        // A second player's offer draws the Squirtle that the first player's trade left in the
        // pool.
        TestGame second = TestGame.start(gameDir, "Receiver", 0, "Bulbasaur:30");
        request(0);
        Pokemon received = second.party().get(0);
        assertEquals("Squirtle", received.getSpecies().getName());
        assertEquals(33, received.getLevel());
        // The received Pokémon must hold the very same Nature instance, not just an equal one.
        assertSame(offered.getNature(), received.getNature());
        assertEquals(Gender.FEMALE, received.getGender());
        assertEquals("Shelly", received.getNickname().getString());
        for (Stats stat : Stats.values()) {
            assertEquals(3 + stat.ordinal(), received.getIvs().getOrDefault(stat));
            assertEquals(40 + stat.ordinal(), received.getEvs().getOrDefault(stat));
        }
        assertTrue(second.lastMessage().endsWith("received Squirtle!"));
    }

    @Test
    void withNothingToDrawARandomOneOfTheSameClassComesWithinTheLevelRange() throws Exception {
        TestGame game = TestGame.start(gameDir, "Lucky", 0, "Mewtwo:50:shiny");
        ModConfig.setLevelMatching(true);
        ModConfig.setLevelMatchRange(3);
        // Each round empties the pool and clears cooldowns, so nothing can be drawn and every
        // trade must produce a new Pokémon.
        for (int i = 0; i < 20; i++) {
            CobblemonWonderTrade.setTradePool(new WonderTradePool());
            PlayerCooldown.clearAll();
            request(0);
            // The received one takes the freed slot 0, and is offered next.
            Pokemon received = game.party().get(0);
            assertTrue(List.of("Mewtwo", "Lugia", "Rayquaza").contains(received.getSpecies().getName()));
            assertTrue(received.getShiny());
            // With a range of 3, the level must fall between 47 and 53.
            assertTrue(Math.abs(received.getLevel() - 50) <= 3, "level " + received.getLevel());
            // The level is reset so every round is measured from 50 again.
            received.setLevel(50);
        }
    }
}
