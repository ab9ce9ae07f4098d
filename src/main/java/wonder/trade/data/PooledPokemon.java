/*
 * Holds one Pokémon offered to the trade pool. The constructor sets seven fixed facts: id,
 * species, level, shiny and legendary flags, and the first owner's UUID and name. Seven optional
 * details start as null and are set afterwards through the with-methods. Each with-method changes
 * this object in place and returns it, so the calls chain straight after the constructor. The
 * getters hand back the stored values as they are, and the IV and EV getters return the very
 * arrays that were passed in.
 */
package wonder.trade.data;

import java.util.UUID;

/**
 * A Pokémon waiting in the wonder trade pool, stored by Gson in the pool file. The with-methods
 * fill in the details and return this record for chaining.
 */
public class PooledPokemon {
    /**
     * May be null; the pool tests build every record with a null id.
     */
    private final String id;
    private final String speciesName;
    private final int level;
    private final boolean shiny;
    private final boolean legendary;
    private final UUID originalOwnerUuid;
    private final String originalOwnerName;
    private String nature;
    private String ability;
    private String gender;
    private String pokeball;
    private int[] ivs;
    private int[] evs;
    private String nickname;

    public PooledPokemon(String id, String speciesName, int level, boolean shiny, boolean legendary,
            UUID originalOwnerUuid, String originalOwnerName) {
        this.id = id;
        this.speciesName = speciesName;
        this.level = level;
        this.shiny = shiny;
        this.legendary = legendary;
        this.originalOwnerUuid = originalOwnerUuid;
        this.originalOwnerName = originalOwnerName;
    }

    /**
     * Mutates this instance rather than building a new one, so a second call replaces the first
     * value.
     */
    public PooledPokemon withNature(String nature) {
        this.nature = nature;
        return this;
    }

    public PooledPokemon withAbility(String ability) {
        this.ability = ability;
        return this;
    }

    public PooledPokemon withGender(String gender) {
        this.gender = gender;
        return this;
    }

    public PooledPokemon withPokeball(String pokeball) {
        this.pokeball = pokeball;
        return this;
    }

    /**
     * Keeps the caller's array itself, so later writes to that array show through getIVs.
     */
    public PooledPokemon withIVs(int[] ivs) {
        this.ivs = ivs;
        return this;
    }

    public PooledPokemon withEVs(int[] evs) {
        this.evs = evs;
        return this;
    }

    public PooledPokemon withNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getSpeciesName() {
        return speciesName;
    }

    public int getLevel() {
        return level;
    }

    public boolean isShiny() {
        return shiny;
    }

    public boolean isLegendary() {
        return legendary;
    }

    public String getOriginalOwnerName() {
        return originalOwnerName;
    }

    public String getNature() {
        return nature;
    }

    public String getGender() {
        return gender;
    }

    public int[] getIVs() {
        return ivs;
    }

    public int[] getEVs() {
        return evs;
    }

    public String getNickname() {
        return nickname;
    }
}
