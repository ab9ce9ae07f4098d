// Stand-in for Cobblemon's PokemonSpecies: a small fixed list of species, common ones and a few
// legendaries.
package com.cobblemon.mod.common.api.pokemon;

import java.util.Collection;
import java.util.List;

import com.cobblemon.mod.common.pokemon.Species;

public final class PokemonSpecies {
    public static final PokemonSpecies INSTANCE = new PokemonSpecies();

    private final List<Species> species = List.of(
            new Species("Bulbasaur"), new Species("Charmander"), new Species("Squirtle"),
            new Species("Pikachu"), new Species("Eevee"), new Species("Gastly"),
            new Species("Mewtwo"), new Species("Lugia"), new Species("Rayquaza"));

    public Collection<Species> getSpecies() {
        return species;
    }

    /** The species whose lower-case name is given, or null. */
    public Species getByName(String name) {
        return species.stream().filter(s -> s.getName().toLowerCase().equals(name)).findFirst().orElse(null);
    }
}
