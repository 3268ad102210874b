/*
 * Holds the three choices a player locks in for a run: a level mode, whether legendaries are
 * allowed, and a battle mode. A new instance starts at Level 50, legendaries off and Singles. Each
 * enum carries the name shown to players along with the numbers the rest of the mod reads: the
 * level to set, and the smallest and largest team allowed.
 */
package battle.tower.data;

/**
 * The rules a player locks in for a run.
 */
public class BattleSettings {

    public enum LevelMode {
        LEVEL_50("Level 50", 50),
        LEVEL_100("Level 100", 100);

        private final String displayName;
        private final int level;

        LevelMode(String displayName, int level) {
            this.displayName = displayName;
            this.level = level;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * Both modes set every Pokemon in the battle, the opponents' too, to the mode's level.
         */
        public boolean isForced() {
            return true;
        }

        public int getLevel() {
            return level;
        }
    }

    public enum BattleMode {
        /**
         * The numbers are minPokemon and maxPokemon, so Singles takes one to six Pokemon and
         * Doubles two to six.
         */
        SINGLES("Singles", 1, 6),
        DOUBLES("Doubles", 2, 6),
        // Each player is half of a multi battle and brings up to three Pokemon.
        COOP_DOUBLES("Co-Op", 1, 3);

        private final String displayName;
        private final int minPokemon;
        private final int maxPokemon;

        BattleMode(String displayName, int minPokemon, int maxPokemon) {
            this.displayName = displayName;
            this.minPokemon = minPokemon;
            this.maxPokemon = maxPokemon;
        }

        public String getDisplayName() {
            return displayName;
        }

        public int getMinPokemon() {
            return minPokemon;
        }

        public int getMaxPokemon() {
            return maxPokemon;
        }

        /**
         * Only COOP_DOUBLES counts as co-op; DOUBLES played by one player does not.
         */
        public boolean isCoop() {
            return this == COOP_DOUBLES;
        }
    }

    /**
     * Defaults for a run nobody has locked in; PlayerTowerData starts every player with a new
     * instance of this class.
     */
    private LevelMode levelMode = LevelMode.LEVEL_50;
    private boolean allowLegendaries = false;
    private BattleMode battleMode = BattleMode.SINGLES;

    public LevelMode getLevelMode() {
        return levelMode;
    }

    public void setLevelMode(LevelMode levelMode) {
        this.levelMode = levelMode;
    }

    public boolean isAllowLegendaries() {
        return allowLegendaries;
    }

    public void setAllowLegendaries(boolean allowLegendaries) {
        this.allowLegendaries = allowLegendaries;
    }

    public BattleMode getBattleMode() {
        return battleMode;
    }

    public void setBattleMode(BattleMode battleMode) {
        this.battleMode = battleMode;
    }
}
