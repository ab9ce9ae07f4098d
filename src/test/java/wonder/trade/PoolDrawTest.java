/*
 * Calls WonderTradePool.getFromPool directly, without a server. Each test fills a fresh pool and
 * checks which species comes out for a given legendary flag, level and shininess. A draw takes its
 * entry out of the pool, which is why a repeated draw can return null. ModConfig is reloaded from
 * an empty folder before each test, so level matching starts off.
 */
package wonder.trade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import wonder.trade.config.ModConfig;
import wonder.trade.data.PooledPokemon;
import wonder.trade.data.WonderTradePool;

/** The pool's draw: legendaries and others apart, shiny for shiny with a fallback, level matching. */
class PoolDrawTest {
    @TempDir
    Path gameDir;

    private final WonderTradePool pool = new WonderTradePool();

    @BeforeEach
    void defaults() {
        ModConfig.load(gameDir);
    }

    private void add(String species, int level, boolean shiny, boolean legendary) {
        // Each helper entry gets a null id and a fresh random owner UUID.
        pool.addToPool(new PooledPokemon(null, species, level, shiny, legendary, UUID.randomUUID(), "Ash"));
    }

    private String draw(boolean legendary, int level, boolean shiny) {
        return pool.getFromPool(legendary, level, shiny).getSpeciesName();
    }

    @Test
    void legendariesAndOthersAreDrawnApart() {
        add("Mewtwo", 70, false, true);
        add("Eevee", 10, false, false);

        assertEquals("Mewtwo", draw(true, 10, false));
        // The only legendary was taken by the first draw, and the non-legendary Eevee is not
        // offered in its place.
        assertNull(pool.getFromPool(true, 10, false));
        assertEquals("Eevee", draw(false, 70, false));
        assertNull(pool.getFromPool(false, 70, false));
    }

    @Test
    void aShinyOfferDrawsAShinyAPlainOneAPlainOneAndElseAnything() {
        add("Eevee", 10, true, false);
        add("Pikachu", 10, false, false);
        // A shiny offer takes the shiny Eevee over the plain Pikachu.
        assertEquals("Eevee", draw(false, 10, true));
        add("Eevee", 10, true, false);
        // With a shiny Eevee and a plain Pikachu both pooled, a plain offer takes the plain one.
        assertEquals("Pikachu", draw(false, 10, false));

        // Only the shiny Eevee is left, so the plain offer falls back to it. The shiny offer on
        // the next line likewise falls back to a plain Pikachu.
        assertEquals("Eevee", draw(false, 10, false));
        add("Pikachu", 10, false, false);
        assertEquals("Pikachu", draw(false, 10, true));
    }

    @Test
    void levelMatchingKeepsToTheRangeWhenAnyoneIsInIt() {
        add("Eevee", 10, false, false);
        add("Pikachu", 50, false, false);
        ModConfig.setLevelMatching(true);
        ModConfig.setLevelMatchRange(5);
        // With a range of 5, an offer at level 55 matches only the level-50 Pikachu: 55 - 50 = 5
        // is inside the range, so the bound is inclusive, while 55 - 10 = 45 is not.
        assertEquals("Pikachu", draw(false, 55, false));
        add("Pikachu", 50, false, false);
        // At level 8 only the Eevee at 10 is within range, 2 away; the Pikachu at 50 is 42 away.
        assertEquals("Eevee", draw(false, 8, false));
        // Nobody within range: anyone is drawn.
        add("Gastly", 12, false, false);
        assertTrue(List.of("Gastly", "Pikachu").contains(draw(false, 90, false)));
    }
}
