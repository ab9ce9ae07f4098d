// Stand-in for Cobblemon's Pokemon: what the mod reads and sets. A new one has a random nature,
// gender and IVs (0-31), an ability, a poke ball, and zero EVs. Its Ability, PokeBall, IVs and
// EVs types are folded in here.
package com.cobblemon.mod.common.pokemon;

import java.util.EnumMap;
import java.util.Map;
import java.util.Random;

import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

public class Pokemon {
    private static final Random RANDOM = new Random();

    private final Species species;
    private int level;
    private boolean shiny;
    private Nature nature = Natures.INSTANCE.getRandomNature();
    /**
     * Gender is a coin flip that is never GENDERLESS, unlike Cobblemon, which follows the species'
     * gender ratio.
     */
    private Gender gender = RANDOM.nextBoolean() ? Gender.MALE : Gender.FEMALE;
    /**
     * Every Pokémon gets the same ability whatever its species, unlike Cobblemon, which picks from
     * the species' abilities.
     */
    private final Ability ability = new Ability("overgrow");
    private final PokeBall caughtBall = new PokeBall(class_2960.method_60655("cobblemon", "poke_ball"));
    private final StatValues ivs = new StatValues();
    private final StatValues evs = new StatValues();
    private class_2561 nickname;

    Pokemon(Species species, int level) {
        this.species = species;
        this.level = level;
        for (Stats stat : Stats.values()) {
            ivs.values.put(stat, RANDOM.nextInt(32));
            evs.values.put(stat, 0);
        }
    }

    public Species getSpecies() {
        return species;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean getShiny() {
        return shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }

    public Nature getNature() {
        return nature;
    }

    public void setNature(Nature nature) {
        this.nature = nature;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Ability getAbility() {
        return ability;
    }

    public PokeBall getCaughtBall() {
        return caughtBall;
    }

    public StatValues getIvs() {
        return ivs;
    }

    public StatValues getEvs() {
        return evs;
    }

    public void setIV(Stats stat, int value) {
        ivs.values.put(stat, value);
    }

    public void setEV(Stats stat, int value) {
        evs.values.put(stat, value);
    }

    public class_2561 getNickname() {
        return nickname;
    }

    public void setNickname(class_2561 nickname) {
        this.nickname = nickname;
    }

    public record Ability(String getName) {
    }

    public record PokeBall(class_2960 getName) {
    }

    /** A value for each stat. */
    public static final class StatValues {
        private final Map<Stats, Integer> values = new EnumMap<>(Stats.class);

        public int getOrDefault(Stats stat) {
            return values.getOrDefault(stat, 0);
        }
    }
}
