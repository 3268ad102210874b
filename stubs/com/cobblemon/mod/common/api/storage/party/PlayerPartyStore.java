// Stand-in for Cobblemon's PlayerPartyStore (six slots), for building and running the mod here.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.UUID;

public class PlayerPartyStore implements Iterable<Pokemon> {
    private final UUID playerUUID;
    private final Pokemon[] slots = new Pokemon[6];

    public PlayerPartyStore(UUID playerUUID) { this.playerUUID = playerUUID; }
    public Pokemon get(int slot) { return slot >= 0 && slot < slots.length ? slots[slot] : null; }
    public void set(int slot, Pokemon pokemon) { slots[slot] = pokemon; }

    /**
     * Fills the first empty slot and tells no one, unlike Cobblemon's party store, which also
     * sends the change to the players observing it.
     */
    public boolean add(Pokemon pokemon) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                slots[i] = pokemon;
                return true;
            }
        }
        return false;
    }

    public int size() { return slots.length; }
    public void clearParty() { Arrays.fill(slots, null); }

    @Override
    public Iterator<Pokemon> iterator() { return Arrays.stream(slots).filter(Objects::nonNull).iterator(); }
}
