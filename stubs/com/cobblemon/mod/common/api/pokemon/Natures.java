// Stand-in for Cobblemon's Natures: the natures by identifier.
package com.cobblemon.mod.common.api.pokemon;

import java.util.List;

import com.cobblemon.mod.common.pokemon.Nature;

import net.minecraft.class_2960;

public final class Natures {
    public static final Natures INSTANCE = new Natures();

    private final List<Nature> natures = List.of("hardy", "lonely", "brave", "adamant", "naughty", "bold", "docile",
            "relaxed", "impish", "lax", "timid", "hasty", "serious", "jolly", "naive", "modest", "mild", "quiet",
            "bashful", "rash", "calm", "gentle", "sassy", "careful", "quirky").stream()
            .map(name -> new Nature(class_2960.method_60655("cobblemon", name))).toList();

    public Nature getNature(class_2960 id) {
        return natures.stream().filter(n -> n.getName().equals(id)).findFirst().orElse(null);
    }

    /** Stand-in handle: a nature picked at random, as a new Pokémon gets. */
    public Nature getRandomNature() {
        return natures.get((int) (Math.random() * natures.size()));
    }
}
