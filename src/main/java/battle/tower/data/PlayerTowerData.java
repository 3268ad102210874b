package battle.tower.data;

/**
 * One player's tower progress and BP. Saved as JSON by TowerDataManager.
 */
public class PlayerTowerData {
    private static final int BP_PER_WIN = 3;
    // Allowing legendaries lowers the reward, as the screen and the lock-in message say.
    private static final int BP_PER_WIN_WITH_LEGENDARIES = 1;

    private int currentFloor = 1;
    private int highestFloor = 1;
    private int currentStreak = 0;
    private int bpBalance = 0;
    private int runBP = 0;
    private boolean partyLockedIn = false;
    private boolean runActive = false;
    private BattleSettings battleSettings = new BattleSettings();
    // Written beside the other fields by TowerDataManager, through Cobblemon's own Pokemon JSON.
    transient TeamSnapshot teamSnapshot;

    public void lockInTeam(TeamSnapshot snapshot, BattleSettings settings) {
        this.teamSnapshot = snapshot;
        this.battleSettings = settings;
        this.partyLockedIn = true;
    }

    public void startRun() {
        this.runActive = true;
        this.runBP = 0;
    }

    public void onWin() {
        currentFloor++;
        currentStreak++;
        highestFloor = Math.max(highestFloor, currentFloor);
        int reward = battleSettings.isAllowLegendaries() ? BP_PER_WIN_WITH_LEGENDARIES : BP_PER_WIN;
        bpBalance += reward;
        runBP += reward;
    }

    /**
     * Ends the run and returns the BP it earned; that BP was already credited win by win.
     */
    public int onLoss() {
        int earned = runBP;
        endRun();
        return earned;
    }

    public void forfeitRun() {
        endRun();
    }

    private void endRun() {
        runActive = false;
        partyLockedIn = false;
        teamSnapshot = null;
        currentFloor = 1;
        currentStreak = 0;
        runBP = 0;
    }

    public void addBP(int amount) {
        bpBalance = Math.max(0, bpBalance + amount);
    }

    public boolean spendBP(int amount) {
        if (bpBalance < amount) {
            return false;
        }
        bpBalance -= amount;
        return true;
    }

    public int getCurrentFloor() {
        return currentFloor;
    }

    public int getHighestFloor() {
        return highestFloor;
    }

    public int getCurrentStreak() {
        return currentStreak;
    }

    public int getBpBalance() {
        return bpBalance;
    }

    public boolean isPartyLockedIn() {
        return partyLockedIn;
    }

    public boolean isRunActive() {
        return runActive;
    }

    public TeamSnapshot getTeamSnapshot() {
        return teamSnapshot;
    }

    public BattleSettings getBattleSettings() {
        return battleSettings;
    }
}
