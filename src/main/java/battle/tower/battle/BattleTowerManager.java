package battle.tower.battle;

import battle.tower.BattleTower;
import battle.tower.BattleTowerEntities;
import battle.tower.data.BattleSettings;
import battle.tower.data.BattleTowerTeams;
import battle.tower.data.TeamSnapshot;
import battle.tower.data.TeamTracker;
import battle.tower.data.TowerDataManager;
import battle.tower.entity.BattleTowerTrainerEntity;
import battle.tower.platform.NetworkHelper;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.ai.RCTBattleAI;
import com.gitlab.srcmc.rctapi.api.ai.config.RCTBattleAIConfig;
import com.gitlab.srcmc.rctapi.api.battle.BattleFormat;
import com.gitlab.srcmc.rctapi.api.battle.BattleRules;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerBag;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerPlayer;
import com.gitlab.srcmc.rctapi.api.util.Text;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Battle Tower logic manager.
 * Handles team locking, floor progression, and battle outcomes.
 */
public class BattleTowerManager {

	// Track active Battle Tower sessions by player UUID
	private static final Map<UUID, BattleTowerSession> activeSessions = new HashMap<>();

	/**
	 * Lock in player's current party for the run.
	 * Validates the party and captures a snapshot.
	 */
	public static boolean lockInTeam(class_3222 player, BattleSettings settings) {
		// Every early return below sends a chat message and returns false without saving anything.
		// Only a fully validated party reaches data.lockInTeam.
		var data = TowerDataManager.getPlayerData(player.method_5667());

		if (data.isPartyLockedIn()) {
			player.method_43496(class_2561.method_43470("§cYour team is already locked in!"));
			return false;
		}

		// Get player's party
		List<Pokemon> validPokemon = new ArrayList<>();
		try {
			PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
			for (int i = 0; i < party.size(); i++) {
				Pokemon pokemon = party.get(i);
				// Null slots and fainted members are skipped, so the min/max checks count only
				// healthy Pokemon. For example, a full party of 6 with 2 fainted counts as 4.
				if (pokemon != null && !pokemon.isFainted()) {
					validPokemon.add(pokemon);
				}
			}
		} catch (Exception e) {
			BattleTower.LOGGER.error("Failed to get player party: {}", e.getMessage());
			player.method_43496(class_2561.method_43470("§cFailed to access your Pokemon party!"));
			return false;
		}

		if (validPokemon.isEmpty()) {
			player.method_43496(class_2561.method_43470("§cYou need at least one healthy Pokemon!"));
			return false;
		}

		// Check Pokemon count based on battle mode
		int minRequired = settings.getBattleMode().getMinPokemon();
		int maxRequired = settings.getBattleMode().getMaxPokemon();

		if (validPokemon.size() < minRequired) {
			player.method_43496(class_2561.method_43470(
				"§cYou need at least " + minRequired + " Pokemon for " + settings.getBattleMode().getDisplayName() + "!"));
			return false;
		}

		if (validPokemon.size() > maxRequired) {
			player.method_43496(class_2561.method_43470(
				"§cYou can have at most " + maxRequired + " Pokemon for " + settings.getBattleMode().getDisplayName() + "!"));
			return false;
		}

		// Check for restricted Pokemon if legendaries not allowed
		if (!settings.isAllowLegendaries()) {
			for (Pokemon pokemon : validPokemon) {
				// Stops at the first restricted Pokemon, so only that one is reported even when
				// several are restricted.
				if (LegendaryChecker.isRestricted(pokemon)) {
					player.method_43496(class_2561.method_43470(
						"§c" + pokemon.getSpecies().getName() + " is restricted (" + LegendaryChecker.getRestrictionReason(pokemon) + ")!"));
					player.method_43496(class_2561.method_43470(
						"§7Enable 'Allow Legendaries' to use restricted Pokemon (reduces BP to 1 per win)"));
					return false;
				}
			}
		}

		// Capture team snapshot
		TeamSnapshot snapshot = new TeamSnapshot();
		// The snapshot holds only the healthy members collected above, in party order.
		snapshot.captureTeam(validPokemon, player.method_5667());

		// Lock in the team
		data.lockInTeam(snapshot, settings);
		TowerDataManager.savePlayerData(player.method_5667());

		player.method_43496(class_2561.method_43470("§aTeam locked in! Click 'Battle' to start your run."));
		player.method_43496(class_2561.method_43470("§7Mode: " + settings.getLevelMode().getDisplayName() + " | " + settings.getBattleMode().getDisplayName()));

		return true;
	}

	/**
	 * Forfeit the current run and reset team lock.
	 */
	public static void forfeitRun(class_3222 player) {
		var data = TowerDataManager.getPlayerData(player.method_5667());

		if (!data.isRunActive()) {
			player.method_43496(class_2561.method_43470("§cYou don't have an active run!"));
			return;
		}

		// Check if player is in coop queue - if so, leave the queue
		CoopMatchmaking.leaveQueue(player);

		// End any active battle before cleaning up
		var session = activeSessions.remove(player.method_5667());
		if (session != null) {
			// Force end the actual Cobblemon/RCT battle
			try {
				var rctApi = BattleTower.getRCTApi();
				if (rctApi != null) {
					var battleState = rctApi.getBattleManager().getState(session.battleId);
					if (battleState != null) {
						var battle = battleState.getBattle();
						if (battle != null) {
							// End the battle
							battle.end();
							BattleTower.LOGGER.info("Ended active battle {} for forfeiting player {}", session.battleId, player.method_5477().getString());
						}
					}
				}
			} catch (Exception e) {
				// A failure to end the battle is only logged. Tracking cleanup, entity cleanup and
				// the forfeit itself still run.
				BattleTower.LOGGER.error("Failed to end battle during forfeit: {}", e.getMessage());
			}

			// Clean up battle tracking
			BattleTower.cleanupBattle(session.battleId);

			// Clean up trainer entities
			if (session.trainerEntity != null && !session.trainerEntity.method_31481()) {
				session.trainerEntity.method_31472();
			}
			if (session.dummyEntity != null && !session.dummyEntity.method_31481()) {
				session.dummyEntity.method_31472();
			}
		}

		// Read before data.forfeitRun(), so the message does not depend on what that call does to
		// the floor. Current floor 4 reports floor 3 reached.
		int floorsReached = data.getCurrentFloor() - 1;

		data.forfeitRun();
		// Clear team memory for this player
		TeamTracker.clearUsedTeams(player.method_5667());
		TowerDataManager.savePlayerData(player.method_5667());

		player.method_43496(class_2561.method_43470("§eRun forfeited. You reached floor " + floorsReached + "."));

		// Send updated data to client
		NetworkHelper.sendDataToClient(player);
	}

	/**
	 * Start a Battle Tower battle against an NPC trainer.
	 * Creates an entity trainer at the position where the player interacted.
	 */
	public static BattleTowerSession startBattle(class_3222 player, class_2338 blockPos) {
		var data = TowerDataManager.getPlayerData(player.method_5667());

		if (!data.isPartyLockedIn()) {
			player.method_43496(class_2561.method_43470("§cYou need to lock in your team first!"));
			return null;
		}

		// The run is started and saved before the party check. A party mismatch below therefore
		// returns null and leaves the run active instead of forfeiting it.
		if (!data.isRunActive()) {
			data.startRun();
			TowerDataManager.savePlayerData(player.method_5667());
		}

		// Validate party matches snapshot
		var snapshot = data.getTeamSnapshot();
		if (!validatePartyMatchesSnapshot(player, snapshot)) {
			// Just inform the player, don't forfeit their run
			player.method_43496(class_2561.method_43470("§cYour party has changed from the locked-in team!"));
			player.method_43496(class_2561.method_43470("§7Please restore your original Pokemon (species, held items, and abilities must match) to continue your run."));
			return null;
		}

		BattleSettings settings = data.getBattleSettings();
		int currentFloor = data.getCurrentFloor();

		// Handle Co-op battles
		if (settings.getBattleMode().isCoop()) {
			// Use CoopMatchmaking to find a partner
			class_3222 partner = CoopMatchmaking.joinQueue(player, settings, currentFloor);
			// A null partner means this player is now queued and gets no session yet. The battle
			// starts on the call that pairs them.
			if (partner == null) {
				// Player is waiting in queue
				return null;
			}
			// Both players found - start the battle
			return startCoopBattle(player, partner, blockPos);
		}

		// Handle Solo battles
		return startSoloBattle(player, blockPos);
	}

	private static BattleTowerSession startSoloBattle(class_3222 player, class_2338 blockPos) {
		var data = TowerDataManager.getPlayerData(player.method_5667());
		BattleSettings settings = data.getBattleSettings();
		int currentFloor = data.getCurrentFloor();

		var rctApi = BattleTower.getRCTApi();
		if (rctApi == null) {
			player.method_43496(class_2561.method_43470("§cRCT API not available!"));
			BattleTower.LOGGER.error("RCT API not initialized");
			return null;
		}

		// Get team and trainer name for this floor
		var teamResult = BattleTowerTeams.getTeamForFloor(currentFloor, player.method_5667());
		Pokemon[] opponentTeam = teamResult.team;
		String trainerName = teamResult.trainerName;

		// Checked before createTrainer, so an empty or null team returns before any entity is
		// spawned.
		if (opponentTeam == null || opponentTeam.length == 0) {
			player.method_43496(class_2561.method_43470("§cFailed to create opponent team!"));
			return null;
		}

		// Create trainer at the interaction position with correct trainer name
		TrainerResult trainerResult = createTrainer(player, blockPos, currentFloor, opponentTeam, settings, trainerName);
		if (trainerResult == null || trainerResult.trainer == null) {
			player.method_43496(class_2561.method_43470("§cFailed to create trainer!"));
			return null;
		}

		TrainerNPC trainer = trainerResult.trainer;
		BattleTowerTrainerEntity trainerEntity = trainerResult.visualEntity;
		class_1642 dummyEntity = trainerResult.dummyEntity;

		// Create custom battle rules with item limit based on floor
		// Lower floors can use unlimited items, higher floors get limited
		BattleRules.Builder rulesBuilder = new BattleRules.Builder();

		// Scale item limit: Floor 1-5: unlimited, Floor 6-10: 3 items, Floor 11-15: 2 items, Floor 16+: 1 item
		if (currentFloor <= 5) {
			// -1 means unlimited. Any floor of 5 or less lands here,
			// including 0 and negative floors.
			rulesBuilder.withMaxItemUses(-1); // Unlimited
		} else if (currentFloor <= 10) {
			rulesBuilder.withMaxItemUses(3);
		} else if (currentFloor <= 15) {
			rulesBuilder.withMaxItemUses(2);
		} else {
			rulesBuilder.withMaxItemUses(1);
		}

		// If forced level mode, add level adjustment rules
		if (settings.getLevelMode().isForced()) {
			rulesBuilder.withAdjustPlayerLevels(true);
			rulesBuilder.withAdjustNPCLevels(true);
		}

		BattleRules battleRules = rulesBuilder.build();

		// Determine battle format
		BattleFormat rctFormat;
		// Only DOUBLES and COOP_DOUBLES use the doubles format; every other mode, including any
		// added later, falls to singles.
		switch (settings.getBattleMode()) {
			case DOUBLES:
			case COOP_DOUBLES:
				rctFormat = BattleFormat.GEN_9_DOUBLES;
				break;
			default:
				rctFormat = BattleFormat.GEN_9_SINGLES;
				break;
		}
		com.cobblemon.mod.common.battles.BattleFormat cobblemonFormat = rctFormat.getCobblemonBattleFormat();

		// Apply forced level if enabled
		int forcedLevel = settings.getLevelMode().isForced() ? settings.getLevelMode().getLevel() : 0;
		if (forcedLevel > 0 && forcedLevel <= 100) {
			// Create a copy of the format with the forced level
			cobblemonFormat = cobblemonFormat.copy(
				cobblemonFormat.getMod(),
				cobblemonFormat.getBattleType(),
				cobblemonFormat.getRuleSet(),
				cobblemonFormat.getGen(),
				forcedLevel
			);
			BattleTower.LOGGER.info("Battle Tower: Using forced level {}", forcedLevel);
		}

		// Create player trainer
		TrainerPlayer playerTrainer = new TrainerPlayer(player);

		// Start the battle using RCTAPI battle manager with custom rules
		final com.cobblemon.mod.common.battles.BattleFormat finalFormat = cobblemonFormat;
		UUID battleId = rctApi.getBattleManager().startBattle(
			List.of(playerTrainer),
			List.of(trainer),
			() -> finalFormat,
			battleRules
		);

		// A null id means no battle exists, so no session is stored and nothing is tracked.
		if (battleId == null) {
			player.method_43496(class_2561.method_43470("§cFailed to start battle!"));
			return null;
		}

		// Track the battle so we can capture Pokemon UUIDs
		BattleTower.trackBattle(battleId);

		// Register any gimmicks based on the current floor
		BattleTower.registerBattleGimmicks(battleId, currentFloor);

		// Track the UUIDs of all Pokemon in the battle
		try {
			var battleState = rctApi.getBattleManager().getState(battleId);
			if (battleState != null) {
				var battle = battleState.getBattle();
				for (var actor : battle.getActors()) {
					for (var battlePokemon : actor.getPokemonList()) {
						var effectedPokemon = battlePokemon.getEffectedPokemon();
						BattleTower.trackPokemon(effectedPokemon.getUuid());
					}
				}
			}
		} catch (Exception e) {
			// Tracking failures are only logged. The battle has already started and still gets a
			// session.
			BattleTower.LOGGER.error("Failed to track Pokemon UUIDs", e);
		}

		// Create session
		BattleTowerSession session = new BattleTowerSession(
			battleId,
			player.method_5667(),
			currentFloor,
			opponentTeam,
			trainerEntity,
			dummyEntity
		);
		// One entry per player; starting another battle for the same player replaces the previous
		// entry.
		activeSessions.put(player.method_5667(), session);

		player.method_43496(class_2561.method_43470("§6Battle Tower §7- §eFloor " + currentFloor));
		BattleTower.LOGGER.info("Started Battle Tower battle for {} on floor {}", player.method_5477().getString(), currentFloor);

		return session;
	}

	private static BattleTowerSession startCoopBattle(class_3222 player1, class_3222 player2, class_2338 blockPos) {
		var data1 = TowerDataManager.getPlayerData(player1.method_5667());
		// Only player1's settings and floor drive the co-op battle: team, rules, AI and level all
		// come from data1.
		BattleSettings settings = data1.getBattleSettings();
		int currentFloor = data1.getCurrentFloor();

		var rctApi = BattleTower.getRCTApi();
		if (rctApi == null) {
			player1.method_43496(class_2561.method_43470("§cRCT API not available!"));
			player2.method_43496(class_2561.method_43470("§cRCT API not available!"));
			BattleTower.LOGGER.error("RCT API not initialized");
			return null;
		}

		// Get team and trainer name for this floor
		var teamResult = BattleTowerTeams.getTeamForFloor(currentFloor, player1.method_5667());
		// Must hold at least 6 entries: the split below copies indices 0-2 and 3-5, and
		// System.arraycopy throws IndexOutOfBoundsException on a shorter array. Entries past index
		// 5 are unused.
		Pokemon[] opponentTeam = teamResult.team; // 6 Pokemon for 2v2
		String trainerName = teamResult.trainerName;

		if (opponentTeam == null || opponentTeam.length == 0) {
			player1.method_43496(class_2561.method_43470("§cFailed to create opponent team!"));
			player2.method_43496(class_2561.method_43470("§cFailed to create opponent team!"));
			return null;
		}

		// Create trainer at the interaction position with correct trainer name
		TrainerResult trainerResult = createTrainer(player1, blockPos, currentFloor, opponentTeam, settings, trainerName);
		if (trainerResult == null || trainerResult.trainer == null) {
			player1.method_43496(class_2561.method_43470("§cFailed to create trainer!"));
			player2.method_43496(class_2561.method_43470("§cFailed to create trainer!"));
			return null;
		}

		BattleTowerTrainerEntity trainerEntity = trainerResult.visualEntity;
		class_1642 dummyEntity = trainerResult.dummyEntity;

		// Create custom battle rules with item limit based on floor
		BattleRules.Builder rulesBuilder = new BattleRules.Builder();

		// Scale item limit: Floor 1-5: unlimited, Floor 6-10: 3 items, Floor 11-15: 2 items, Floor 16+: 1 item
		if (currentFloor <= 5) {
			rulesBuilder.withMaxItemUses(-1); // Unlimited
		} else if (currentFloor <= 10) {
			rulesBuilder.withMaxItemUses(3);
		} else if (currentFloor <= 15) {
			rulesBuilder.withMaxItemUses(2);
		} else {
			rulesBuilder.withMaxItemUses(1);
		}

		// If forced level mode, add level adjustment rules
		if (settings.getLevelMode().isForced()) {
			rulesBuilder.withAdjustPlayerLevels(true);
			rulesBuilder.withAdjustNPCLevels(true);
		}

		BattleRules battleRules = rulesBuilder.build();

		// Determine battle format - use MULTI for 2v2 co-op
		BattleFormat rctFormat = BattleFormat.GEN_9_MULTI;
		com.cobblemon.mod.common.battles.BattleFormat cobblemonFormat = rctFormat.getCobblemonBattleFormat();

		// Apply forced level if enabled
		int forcedLevel = settings.getLevelMode().isForced() ? settings.getLevelMode().getLevel() : 0;
		if (forcedLevel > 0 && forcedLevel <= 100) {
			// Create a copy of the format with the forced level
			cobblemonFormat = cobblemonFormat.copy(
				cobblemonFormat.getMod(),
				cobblemonFormat.getBattleType(),
				cobblemonFormat.getRuleSet(),
				cobblemonFormat.getGen(),
				forcedLevel
			);
			BattleTower.LOGGER.info("Battle Tower Co-op: Using forced level {}", forcedLevel);
		}

		// Create player trainers for both players
		TrainerPlayer firstPlayerTrainer = new TrainerPlayer(player1);
		TrainerPlayer secondPlayerTrainer = new TrainerPlayer(player2);

		// Split the 6-Pokemon opponent team into two teams of 3 each for 2v2 MULTI format
		Pokemon[] team1 = new Pokemon[3];
		Pokemon[] team2 = new Pokemon[3];
		// team1 (indices 0-2) goes to firstTrainer, backed by dummyEntity. team2 (indices 3-5)
		// goes to secondTrainer, backed by partnerEntity.
		System.arraycopy(opponentTeam, 0, team1, 0, 3);
		System.arraycopy(opponentTeam, 3, team2, 0, 3);

		// Create a second invisible dummy entity for the partner trainer
		class_1642 partnerEntity = new class_1642(
			class_1299.field_6051,
			(class_3218) player1.method_37908()
		);
		// Placed at the block centre with no sideways offset, unlike the entities that
		// createTrainer positions.
		partnerEntity.method_5814(
			blockPos.method_10263() + 0.5,
			blockPos.method_10264(),
			blockPos.method_10260() + 0.5
		);
		partnerEntity.method_5684(true);
		partnerEntity.method_5977(true);
		partnerEntity.method_5803(true);
		partnerEntity.method_5648(true);
		partnerEntity.method_5665(class_2561.method_43470(trainerName + " (Partner)"));
		partnerEntity.method_5880(false);

		// Create two separate TrainerNPC objects for the opponents
		TrainerNPC secondTrainer = new TrainerNPC(
			Text.literal(trainerName + " (Partner)"),
			team2,
			createTrainerBag(currentFloor),
			createAIForFloor(currentFloor),
			partnerEntity
		);
		TrainerNPC firstTrainer = new TrainerNPC(
			Text.literal(trainerName),
			team1,
			createTrainerBag(currentFloor),
			createAIForFloor(currentFloor),
			dummyEntity
		);

		// Start the battle with both players
		final com.cobblemon.mod.common.battles.BattleFormat finalFormat = cobblemonFormat;
		UUID battleId = rctApi.getBattleManager().startBattle(
			List.of(firstPlayerTrainer, secondPlayerTrainer),
			List.of(firstTrainer, secondTrainer),
			() -> finalFormat,
			battleRules
		);

		if (battleId == null) {
			player1.method_43496(class_2561.method_43470("§cFailed to start Co-op battle!"));
			player2.method_43496(class_2561.method_43470("§cFailed to start Co-op battle!"));
			return null;
		}

		// Track the battle
		BattleTower.trackBattle(battleId);

		// Register any gimmicks based on the current floor
		BattleTower.registerBattleGimmicks(battleId, currentFloor);

		// Track the UUIDs of all Pokemon in the battle
		try {
			var battleState = rctApi.getBattleManager().getState(battleId);
			if (battleState != null) {
				var battle = battleState.getBattle();
				for (var actor : battle.getActors()) {
					for (var battlePokemon : actor.getPokemonList()) {
						var effectedPokemon = battlePokemon.getEffectedPokemon();
						BattleTower.trackPokemon(effectedPokemon.getUuid());
					}
				}
			}
		} catch (Exception e) {
			BattleTower.LOGGER.error("Failed to track Pokemon UUIDs", e);
		}

		// Create sessions for both players
		BattleTowerSession session1 = new BattleTowerSession(
			battleId,
			player1.method_5667(),
			currentFloor,
			opponentTeam,
			trainerEntity,
			dummyEntity
		);
		BattleTowerSession session2 = new BattleTowerSession(
			battleId,
			player2.method_5667(),
			currentFloor,
			opponentTeam,
			trainerEntity,
			dummyEntity
		);

		activeSessions.put(player1.method_5667(), session1);
		activeSessions.put(player2.method_5667(), session2);

		player1.method_43496(class_2561.method_43470("§6Battle Tower Co-op §7- §eFloor " + currentFloor));
		player2.method_43496(class_2561.method_43470("§6Battle Tower Co-op §7- §eFloor " + currentFloor));
		player1.method_43496(class_2561.method_43470("§7Partner: §b" + player2.method_5477().getString()));
		player2.method_43496(class_2561.method_43470("§7Partner: §b" + player1.method_5477().getString()));

		BattleTower.LOGGER.info("Started Co-op Battle Tower battle for {} and {} on floor {}",
			player1.method_5477().getString(), player2.method_5477().getString(), currentFloor);

		// Only player1's session is returned; player2's is reachable only through getSession.
		return session1;
	}

	/**
	 * Called when a player wins a battle.
	 */
	public static void onBattleWin(class_3222 player) {
		// Removing first makes a repeated call for the same player return early.
		var session = activeSessions.remove(player.method_5667());
		if (session == null) {
			return; // Not a Battle Tower battle
		}

		// Clean up battle tracking
		BattleTower.cleanupBattle(session.battleId);

		// Remove trainer entities
		if (session.trainerEntity != null && !session.trainerEntity.method_31481()) {
			session.trainerEntity.method_31472();
		}
		if (session.dummyEntity != null && !session.dummyEntity.method_31481()) {
			session.dummyEntity.method_31472();
		}

		var data = TowerDataManager.getPlayerData(player.method_5667());
		// A forfeited run gets no win credit, save or client update.
		if (!data.isRunActive()) {
			return; // Run was forfeited during battle
		}

		data.onWin();
		TowerDataManager.savePlayerData(player.method_5667());

		player.method_43496(class_2561.method_43470("§aVictory!"));
		player.method_43496(class_2561.method_43470("§7Floor §e" + data.getCurrentFloor() + " §7| Streak: §a" + data.getCurrentStreak()));

		// Send updated data to client
		NetworkHelper.sendDataToClient(player);

		BattleTower.LOGGER.info("{} won floor {}", player.method_5477().getString(), session.floor);
	}

	/**
	 * Called when a player loses a battle.
	 */
	public static void onBattleLoss(class_3222 player) {
		var session = activeSessions.remove(player.method_5667());
		if (session == null) {
			return; // Not a Battle Tower battle
		}

		// Clean up battle tracking
		BattleTower.cleanupBattle(session.battleId);

		// Remove trainer entities
		if (session.trainerEntity != null && !session.trainerEntity.method_31481()) {
			session.trainerEntity.method_31472();
		}
		if (session.dummyEntity != null && !session.dummyEntity.method_31481()) {
			session.dummyEntity.method_31472();
		}

		var data = TowerDataManager.getPlayerData(player.method_5667());
		if (!data.isRunActive()) {
			return; // Run was already forfeited
		}

		// Read before onLoss(), matching forfeitRun. Current floor 7 reports floor 6 reached.
		int floorsReached = data.getCurrentFloor() - 1;
		int earnedBP = data.onLoss();

		// Clear team memory for this player
		TeamTracker.clearUsedTeams(player.method_5667());

		TowerDataManager.savePlayerData(player.method_5667());

		player.method_43496(class_2561.method_43470("§cDefeat!"));
		player.method_43496(class_2561.method_43470("§7You reached floor §e" + floorsReached));
		player.method_43496(class_2561.method_43470("§6+§e" + earnedBP + " BP §7earned from this run!"));

		// Send updated data to client
		NetworkHelper.sendDataToClient(player);

		BattleTower.LOGGER.info("{} lost on floor {}, earned {} BP", player.method_5477().getString(), session.floor, earnedBP);
	}

	// ========== Helper Methods ==========

	/**
	 * Helper class to return trainer data along with the visual entity and dummy entity.
	 */
	private static class TrainerResult {
		public final TrainerNPC trainer;
		public final BattleTowerTrainerEntity visualEntity;
		public final class_1642 dummyEntity;

		public TrainerResult(TrainerNPC trainer, BattleTowerTrainerEntity visualEntity, class_1642 dummyEntity) {
			this.trainer = trainer;
			this.visualEntity = visualEntity;
			this.dummyEntity = dummyEntity;
		}
	}

	/**
	 * Any failure, including an exception while reading the party, counts as a mismatch. Callers
	 * then refuse the battle without forfeiting the run.
	 */
	private static boolean validatePartyMatchesSnapshot(class_3222 player, TeamSnapshot snapshot) {
		try {
			PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
			// Use getOriginalTeam() to compare full Pokemon state, not just UUIDs
			List<Pokemon> snapshotTeam = snapshot.getOriginalTeam();

			// Check party size matches
			List<Pokemon> currentParty = new ArrayList<>();
			// Null slots are skipped, and so are fainted members that lockInTeam left out of the
			// snapshot; members of the snapshot that fainted during the run are kept.
			for (int i = 0; i < party.size(); i++) {
				Pokemon pokemon = party.get(i);
				if (pokemon != null && (!pokemon.isFainted() || snapshotTeam.stream().anyMatch(member -> member.getUuid().equals(pokemon.getUuid())))) {
					currentParty.add(pokemon);
				}
			}

			if (currentParty.size() != snapshotTeam.size()) {
				return false;
			}

			// Check each Pokemon matches by UUID, species, held item, and ability
			for (int i = 0; i < snapshotTeam.size(); i++) {
				Pokemon snapshotPokemon = snapshotTeam.get(i);
				Pokemon currentPokemon = currentParty.get(i);

				// Check UUID matches
				if (!snapshotPokemon.getUuid().equals(currentPokemon.getUuid())) {
					return false;
				}

				// Check species matches
				if (!snapshotPokemon.getSpecies().equals(currentPokemon.getSpecies())) {
					return false;
				}

				// Check held item matches by comparing item ID
				class_1799 snapshotItem = snapshotPokemon.heldItem();
				class_1799 currentItem = currentPokemon.heldItem();
				// Only the item type is compared; stack count and other stack data are ignored. An
				// empty stack compares as "none".
				String snapshotItemId = snapshotItem.method_7960() ? "none" : class_7923.field_41178.method_10221(snapshotItem.method_7909()).toString();
				String currentItemId = currentItem.method_7960() ? "none" : class_7923.field_41178.method_10221(currentItem.method_7909()).toString();
				if (!snapshotItemId.equals(currentItemId)) {
					return false;
				}

				// Check ability matches
				if (!snapshotPokemon.getAbility().getName().equals(currentPokemon.getAbility().getName())) {
					return false;
				}
			}

			return true;
		} catch (Exception e) {
			BattleTower.LOGGER.error("Failed to validate party: {}", e.getMessage());
			return false;
		}
	}

	/**
	 * Returns null when the player's level is not a class_3218 or when any step throws. Entities
	 * spawned before the exception stay in the world.
	 */
	private static TrainerResult createTrainer(class_3222 player, class_2338 blockPos, int floor, Pokemon[] team, BattleSettings settings, String trainerName) {
		// Create trainer at the position where the player clicked (offset sideways)
		if (player.method_37908() instanceof class_3218 serverLevel) {
			try {
				// Create trainer bag with items
				TrainerBag bag = createTrainerBag(floor);

				// Create trainer AI (difficulty scales with floor)
				RCTBattleAI battleAI = createAIForFloor(floor);

				// Calculate position: stand to player's right
				// Player's yaw in Minecraft: 0=south(+Z), 90=west(-X), 180=north(-Z), 270=east(+X)
				float playerYaw = player.method_36454();

				// Calculate the direction the player is facing (cardinal direction)
				class_2350 facing = class_2350.method_10150(playerYaw);

				// Calculate the sideways direction (rotate 90 degrees clockwise)
				class_2350 rightDirection = facing.method_10170();

				// Offset one block in the sideways direction from the block center
				double x = blockPos.method_10263() + 0.5 + rightDirection.method_10148();
				double y = blockPos.method_10264();
				double z = blockPos.method_10260() + 0.5 + rightDirection.method_10165();

				// No wrap is applied: a yaw of 270 gives 450.
				float entityYaw = playerYaw + 180; // Face back toward player

			// Create visual trainer entity
			BattleTowerTrainerEntity trainerEntity = new BattleTowerTrainerEntity(
				BattleTowerEntities.BATTLE_TOWER_TRAINER.get(),
				serverLevel
			);
			trainerEntity.method_5814(x, y, z);
			// Cache player's texture property after setting position
			trainerEntity.cacheOwnerTextureProperty(player);
			trainerEntity.setTrainerName(trainerName);
			trainerEntity.setEntityYaw(entityYaw);

			// Invulnerable, no gravity, no collision
			trainerEntity.method_5684(true);
			trainerEntity.method_5875(true);
			trainerEntity.field_5960 = true;

			// Use a random custom skin
			trainerEntity.setCustomSkin("__random__");

			// Add entity to world
			serverLevel.method_8649(trainerEntity);

			// Track entity for cleanup
			BattleTower.trackTrainerEntity(
				player.method_5667(),
				trainerEntity
			);

			// Create invisible dummy entity for the RCTAPI trainer
			class_1642 dummyEntity = new class_1642(
				class_1299.field_6051,
				serverLevel
			);
			// Shares the visual entity's position, so the battle's trainer entity and the visible
			// one stand at the same spot.
			dummyEntity.method_5814(x, y, z);
			dummyEntity.method_5684(true);
			dummyEntity.method_5977(true);
			dummyEntity.method_5803(true);
			dummyEntity.method_5648(true);
			dummyEntity.method_5665(class_2561.method_43470(trainerName));
			dummyEntity.method_5880(false);

			// Create the TrainerNPC backed by the dummy entity
			TrainerNPC trainer = new TrainerNPC(
				Text.literal(trainerName),
				team,
				bag,
				battleAI,
				dummyEntity
			);

			return new TrainerResult(trainer, trainerEntity, dummyEntity);
			} catch (Exception e) {
				BattleTower.LOGGER.error("Failed to create trainer: {}", e.getMessage());
				return null;
			}
		}
		return null;
	}

	private static TrainerBag createTrainerBag(int floor) {
		// Scale items with floor difficulty
		TrainerBag bag = new TrainerBag();

		try {
			// Add basic items based on floor
			if (floor >= 3) {
				bag.add("cobblemon:potion", 2);
			}
			if (floor >= 7) {
				bag.add("cobblemon:super_potion", 2);
			}
			if (floor >= 12) {
				bag.add("cobblemon:hyper_potion", 2);
				bag.add("cobblemon:full_heal", 1);
			}
			if (floor >= 18) {
				bag.add("cobblemon:max_potion", 2);
				bag.add("cobblemon:revive", 1);
			}
		} catch (Exception e) {
			// If items fail to load, just continue with the bag as is
			BattleTower.LOGGER.warn("Failed to add items to trainer bag: {}", e.getMessage());
		}

		return bag;
	}

	private static RCTBattleAI createAIForFloor(int floor) {
		// AI difficulty scales with floor
		RCTBattleAIConfig.Builder configBuilder = new RCTBattleAIConfig.Builder();

		// These tiers break at 5, 10 and 20, not at the item-limit tiers of 5, 10 and 15. For
		// example, floor 15 gets the advanced AI with a 2-item limit.
		if (floor <= 5) {
			// Beginner: Low skill, many missed opportunities
			configBuilder.withMoveBias(0.15)
				.withStatusMoveBias(0.1)
				.withSwitchBias(0.1)
				.withItemBias(0.1)
				.withMaxSelectMargin(0.4);
		} else if (floor <= 10) {
			// Intermediate: Moderate skill
			configBuilder.withMoveBias(0.4)
				.withStatusMoveBias(0.3)
				.withSwitchBias(0.3)
				.withItemBias(0.4)
				.withMaxSelectMargin(0.3);
		} else if (floor <= 20) {
			// Advanced: Good player
			configBuilder.withMoveBias(0.75)
				.withStatusMoveBias(0.65)
				.withSwitchBias(0.65)
				.withItemBias(0.75)
				.withMaxSelectMargin(0.15);
		} else {
			// Expert: Maximum difficulty
			configBuilder.withMoveBias(0.95)
				.withStatusMoveBias(0.9)
				.withSwitchBias(0.9)
				.withItemBias(0.95)
				.withMaxSelectMargin(0.05);
		}

		return new RCTBattleAI(configBuilder.build());
	}

	// ========== Session Management ==========

	public static BattleTowerSession getSession(UUID playerUUID) {
		return activeSessions.get(playerUUID);
	}

	public static boolean hasActiveSession(UUID playerUUID) {
		return activeSessions.containsKey(playerUUID);
	}

	/**
	 * Check if a battle UUID corresponds to an active Battle Tower battle.
	 */
	public static boolean isBattleTowerBattle(UUID battleId) {
		// Scans every session on each call. Co-op stores two sessions with the same battleId, and
		// either one is enough to match.
		return activeSessions.values().stream()
				.anyMatch(session -> session.battleId.equals(battleId));
	}

	/**
	 * Represents an active Battle Tower session.
	 */
	public static class BattleTowerSession {
		public final UUID battleId;
		public final UUID playerUUID;
		public final int floor;
		public final Pokemon[] opponentTeam;
		public final BattleTowerTrainerEntity trainerEntity; // Visual trainer NPC
		public final class_1642 dummyEntity; // Invisible dummy for RCTAPI

		public BattleTowerSession(UUID battleId, UUID playerUUID, int floor, Pokemon[] opponentTeam, BattleTowerTrainerEntity trainerEntity, class_1642 dummyEntity) {
			this.battleId = battleId;
			this.playerUUID = playerUUID;
			this.floor = floor;
			this.opponentTeam = opponentTeam;
			this.trainerEntity = trainerEntity;
			this.dummyEntity = dummyEntity;
		}
	}
}
