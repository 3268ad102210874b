/*
 * Builds the opponent team for a floor. The floor selects one of four tiers of three fixed
 * trainers, and a random trainer the player has not yet met is chosen from that tier. Each of that
 * trainer's six species is then created as a level 50 Pokemon. The choice reads and updates the
 * player's ordered set of met trainers held by TeamTracker, so repeats are avoided until the whole
 * tier is used up.
 */
package battle.tower.data;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * The opponents of the tower: a few trainers for each tier of floors, the tiers of the AI levels.
 */
public class BattleTowerTeams {
    /**
     * The same level is written into every species string, whatever the floor.
     */
    private static final int TEAM_LEVEL = 50;
    private static final Random RANDOM = new Random();

    private record Trainer(String name, String... species) {}

    // Floors 1-5, 6-10, 11-20 and 21+.
    private static final Trainer[][] TIERS = {
        {
            new Trainer("Youngster Ben", "pikachu", "eevee", "bulbasaur", "charmander", "squirtle", "magikarp"),
            new Trainer("Lass Mia", "ditto", "sableye", "dusclops", "jolteon", "flareon", "vaporeon"),
            new Trainer("Hiker Tom", "machamp", "snorlax", "lapras", "arcanine", "heracross", "gyarados")
        },
        {
            new Trainer("Ace Trainer Kyle", "charizard", "blastoise", "venusaur", "alakazam", "gengar", "arcanine"),
            new Trainer("Psychic Lena", "alakazam", "gardevoir", "gengar", "dusclops", "sableye", "togekiss"),
            new Trainer("Black Belt Ryu", "machamp", "lucario", "heracross", "blaziken", "scizor", "snorlax")
        },
        {
            new Trainer("Veteran Iris", "dragonite", "tyranitar", "salamence", "metagross", "garchomp", "lapras"),
            new Trainer("Dragon Tamer Dax", "dragonite", "salamence", "garchomp", "hydreigon", "dragapult", "gyarados"),
            new Trainer("Gentleman Hugo", "aegislash", "togekiss", "gardevoir", "excadrill", "volcarona", "scizor")
        },
        {
            new Trainer("Tower Tycoon Vera", "garchomp", "tyranitar", "metagross", "dragapult", "kingambit", "volcarona"),
            new Trainer("Elite Trainer Noah", "hydreigon", "aegislash", "excadrill", "salamence", "lucario", "gengar"),
            new Trainer("Champion Rowan", "dragonite", "charizard", "blastoise", "venusaur", "kingambit", "togekiss")
        }
    };

    public static class TeamResult {
        public final Pokemon[] team;
        public final String trainerName;

        TeamResult(Pokemon[] team, String trainerName) {
            this.team = team;
            this.trainerName = trainerName;
        }
    }

    /**
     * Picks a trainer of the floor's tier whom the player has not met in this run. Once all are
     * met, any but the last one met is picked.
     */
    public static TeamResult getTeamForFloor(int floor, UUID playerId) {
        // Floor to tier: floor 3 gives tier 0, 8 gives tier 1, 15 gives tier 2, and 21 or above
        // gives tier 3; floors of 0 or below also land in tier 0.
        Trainer[] tier = TIERS[floor <= 5 ? 0 : floor <= 10 ? 1 : floor <= 20 ? 2 : 3];
        Set<String> used = TeamTracker.getUsedTeams(playerId);
        // Reducing to the last element gives the trainer met most recently, because TeamTracker's
        // set keeps insertion order; it is null when nobody has been met yet.
        String lastMet = used.stream().reduce((first, second) -> second).orElse(null);

        List<Trainer> candidates = new ArrayList<>();
        for (Trainer trainer : tier) {
            if (!used.contains(trainer.name())) {
                candidates.add(trainer);
            }
        }
        // Once all three trainers in the tier have been met, any of them except the last one met
        // may come back. For example, after Ben, Mia and Tom, only Ben or Mia can be picked. If
        // the last one met belongs to another tier, all three qualify.
        if (candidates.isEmpty()) {
            for (Trainer trainer : tier) {
                if (!trainer.name().equals(lastMet)) {
                    candidates.add(trainer);
                }
            }
        }
        Trainer trainer = candidates.get(RANDOM.nextInt(candidates.size()));
        // Removing before adding moves the name to the end of the ordered set, so a trainer met
        // again becomes the last one met.
        used.remove(trainer.name());
        used.add(trainer.name());

        Pokemon[] team = new Pokemon[trainer.species().length];
        for (int i = 0; i < team.length; i++) {
            // Each entry becomes a property string such as "species=pikachu level=50", parsed with
            // a space between properties and "=" between key and value.
            team[i] = PokemonProperties.Companion.parse("species=" + trainer.species()[i] + " level=" + TEAM_LEVEL, " ", "=").create();
        }
        return new TeamResult(team, trainer.name());
    }
}
