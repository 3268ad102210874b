/*
 * Handles the battle tower's networking on Fabric, with five client-to-server request payloads and
 * three server-to-client sync payloads, each with a receiver. Server receivers hand their work to
 * the server thread, then call BattleTowerManager or the purchase and lock-in handlers here. Sync
 * requests, successful purchases and successful lock-ins all end in sendDataToClient, which builds
 * the player's view from TowerDataManager and Cobblemon party storage. That view goes out as
 * stats, then live party, then team snapshot, and the client receivers apply each payload only to
 * an open BattleTowerScreen.
 */
package battle.tower.platform.fabric;

import battle.tower.BattleTower;
import battle.tower.battle.BattleTowerManager;
import battle.tower.client.BattleTowerScreen;
import battle.tower.data.BattleSettings;
import battle.tower.data.PlayerTowerData;
import battle.tower.data.ShopItem;
import battle.tower.data.TowerDataManager;
import battle.tower.network.BattleTowerNetwork;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import net.minecraft.class_8710;

public class NetworkHelperImpl {

    /**
     * Every payload type is registered before any receiver, because Fabric only accepts a receiver
     * for a type that is already registered. registerClientPackets also depends on the three S2C
     * types registered here.
     */
    public static void registerPackets() {
        // Register payload types
        PayloadTypeRegistry.playC2S().register(BattleTowerNetwork.START_BATTLE_TYPE, BattleTowerNetwork.START_BATTLE_CODEC);
        PayloadTypeRegistry.playC2S().register(BattleTowerNetwork.REQUEST_SYNC_TYPE, BattleTowerNetwork.REQUEST_SYNC_CODEC);
        PayloadTypeRegistry.playC2S().register(BattleTowerNetwork.PURCHASE_TYPE, BattleTowerNetwork.PURCHASE_CODEC);
        PayloadTypeRegistry.playC2S().register(BattleTowerNetwork.LOCK_IN_TEAM_TYPE, BattleTowerNetwork.LOCK_IN_TEAM_CODEC);
        PayloadTypeRegistry.playC2S().register(BattleTowerNetwork.FORFEIT_RUN_TYPE, BattleTowerNetwork.FORFEIT_RUN_CODEC);
        PayloadTypeRegistry.playS2C().register(BattleTowerNetwork.SYNC_DATA_TYPE, BattleTowerNetwork.SYNC_DATA_CODEC);
        PayloadTypeRegistry.playS2C().register(BattleTowerNetwork.SYNC_PARTY_TYPE, BattleTowerNetwork.SYNC_PARTY_CODEC);
        PayloadTypeRegistry.playS2C().register(BattleTowerNetwork.SYNC_SNAPSHOT_TYPE, BattleTowerNetwork.SYNC_SNAPSHOT_CODEC);

        // Register server-side receivers
        ServerPlayNetworking.registerGlobalReceiver(BattleTowerNetwork.START_BATTLE_TYPE, (payload, context) -> {
            class_3222 player = context.player();
            class_2338 blockPos = payload.blockPos();

            // execute makes the logging and startBattle run on the server's own thread. The player
            // and block position are read first, and the task captures them.
            context.server().execute(() -> {
                BattleTower.LOGGER.info("Received start battle request from {} at block {}",
                    player.method_5477().getString(), blockPos);
                BattleTowerManager.startBattle(player, blockPos);
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(BattleTowerNetwork.REQUEST_SYNC_TYPE, (payload, context) -> {
            class_3222 player = context.player();
            // A sync request carries no data. It only triggers the full three-payload resend for
            // the player who sent it.
            context.server().execute(() -> sendDataToClient(player));
        });

        ServerPlayNetworking.registerGlobalReceiver(BattleTowerNetwork.PURCHASE_TYPE, (payload, context) -> {
            class_3222 player = context.player();
            // Only the item id string comes from the client. The price, the item and the quantity
            // are all looked up on the server in handlePurchase.
            context.server().execute(() -> handlePurchase(player, payload.itemId()));
        });

        ServerPlayNetworking.registerGlobalReceiver(BattleTowerNetwork.LOCK_IN_TEAM_TYPE, (payload, context) -> {
            class_3222 player = context.player();
            // The payload's settings strings are parsed into a BattleSettings in handleLockInTeam,
            // not here.
            context.server().execute(() -> handleLockInTeam(player, payload));
        });

        ServerPlayNetworking.registerGlobalReceiver(BattleTowerNetwork.FORFEIT_RUN_TYPE, (payload, context) -> {
            class_3222 player = context.player();
            context.server().execute(() -> BattleTowerManager.forfeitRun(player));
        });
    }

    /**
     * Each receiver does nothing unless the current screen is a BattleTowerScreen. Sync data that
     * arrives while another screen, or none, is open is dropped, not stored.
     */
    public static void registerClientPackets() {
        // Client-side data sync
        ClientPlayNetworking.registerGlobalReceiver(BattleTowerNetwork.SYNC_DATA_TYPE, (payload, context) -> {
            context.client().execute(() -> {
                // The screen held in field_1755 is read inside the client-thread task, so the
                // check sees the screen that is open when the task runs.
                class_437 screen = class_310.method_1551().field_1755;
                if (screen instanceof BattleTowerScreen) {
                    ((BattleTowerScreen) screen).updatePlayerData(
                        payload.currentFloor(),
                        payload.highestFloor(),
                        payload.currentStreak(),
                        payload.bpBalance()
                    );
                }
            });
        });

        // Client-side party sync
        ClientPlayNetworking.registerGlobalReceiver(BattleTowerNetwork.SYNC_PARTY_TYPE, (payload, context) -> {
            context.client().execute(() -> {
                class_437 screen = class_310.method_1551().field_1755;
                if (screen instanceof BattleTowerScreen) {
                    ((BattleTowerScreen) screen).updatePartyData(payload.entries());
                }
            });
        });

        // Client-side snapshot sync
        ClientPlayNetworking.registerGlobalReceiver(BattleTowerNetwork.SYNC_SNAPSHOT_TYPE, (payload, context) -> {
            context.client().execute(() -> {
                class_437 screen = class_310.method_1551().field_1755;
                if (screen instanceof BattleTowerScreen) {
                    BattleTowerScreen btScreen = (BattleTowerScreen) screen;
                    // The run flags and settings strings are always applied, including the default
                    // values sent when nothing is locked in.
                    btScreen.updateRunState(payload.partyLockedIn(), payload.runActive(),
                        payload.levelMode(), payload.allowLegendaries(), payload.battleMode());
                    // The snapshot team replaces the party list only while a team is locked in or
                    // a run is active. Otherwise the live party from the earlier SYNC_PARTY
                    // payload stays on screen.
                    if (payload.partyLockedIn() || payload.runActive()) {
                        btScreen.updatePartyData(payload.snapshotTeam());
                    }
                }
            });
        });
    }

    /**
     * This uses ClientPlayNetworking, so it is only for client-side callers.
     */
    public static void sendToServer(class_8710 payload) {
        ClientPlayNetworking.send(payload);
    }

    public static void sendToPlayer(class_3222 player, class_8710 payload) {
        ServerPlayNetworking.send(player, payload);
    }

    /**
     * The three payloads go out in a fixed order. The snapshot comes last so that, for a locked-in
     * team or an active run, the client's party view ends up showing the snapshot team and not the
     * live party sent just before it.
     */
    public static void sendDataToClient(class_3222 player) {
        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
        sendToPlayer(player, new BattleTowerNetwork.SyncDataPayload(
            data.getCurrentFloor(),
            data.getHighestFloor(),
            data.getCurrentStreak(),
            data.getBpBalance()
        ));
        sendPartyToClient(player);
        sendSnapshotToClient(player);
    }

    /**
     * An empty team, both flags false, "LEVEL_50", no legendaries and "SINGLES" are sent in two
     * cases: when no team is locked in and no run is active, and when a flag is set but no
     * snapshot is stored. With both flags false, the client keeps the live party view.
     */
    private static void sendSnapshotToClient(class_3222 player) {
        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
        if (data.isPartyLockedIn() || data.isRunActive()) {
            if (data.getTeamSnapshot() != null) {
                List<BattleTowerNetwork.PartyEntry> snapshotEntries = new ArrayList<>();
                List<Pokemon> snapshotTeam = data.getTeamSnapshot().getTeam(player.method_5667());
                // i is the team slot. A null slot is skipped but i still advances, so entries keep
                // their slot numbers; for example, a team [A, null, B] gives entries for slots 0
                // and 2.
                for (int i = 0; i < snapshotTeam.size(); i++) {
                    Pokemon pokemon = snapshotTeam.get(i);
                    if (pokemon != null) {
                        snapshotEntries.add(new BattleTowerNetwork.PartyEntry(
                            i,
                            pokemon.getSpecies().getName(),
                            pokemon.getSpecies().getResourceIdentifier().toString(),
                            pokemon.getLevel(),
                            pokemon.getShiny()
                        ));
                    }
                }

                BattleSettings settings = data.getBattleSettings();
                // The enum name() strings here match the strings handleLockInTeam parses, such as
                // "LEVEL_100" and "COOP_DOUBLES". Settings therefore come back to the client the
                // same way they were sent.
                String levelMode = settings.getLevelMode().name();
                boolean allowLegendaries = settings.isAllowLegendaries();
                String battleMode = settings.getBattleMode().name();

                sendToPlayer(player, new BattleTowerNetwork.SyncSnapshotPayload(
                    snapshotEntries, data.isPartyLockedIn(), data.isRunActive(),
                    levelMode, allowLegendaries, battleMode
                ));
            } else {
                sendToPlayer(player, new BattleTowerNetwork.SyncSnapshotPayload(
                    Collections.emptyList(), false, false, "LEVEL_50", false, "SINGLES"
                ));
            }
        } else {
            sendToPlayer(player, new BattleTowerNetwork.SyncSnapshotPayload(
                Collections.emptyList(), false, false, "LEVEL_50", false, "SINGLES"
            ));
        }
    }

    /**
     * Reads party slots 0 to 5, skipping empty slots but keeping their index, as the snapshot
     * does. Any exception is only logged and no party payload is sent. sendDataToClient still goes
     * on to send the snapshot.
     */
    private static void sendPartyToClient(class_3222 player) {
        try {
            var party = Cobblemon.INSTANCE.getStorage().getParty(player);
            List<BattleTowerNetwork.PartyEntry> entries = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                var pokemon = party.get(i);
                if (pokemon != null) {
                    entries.add(new BattleTowerNetwork.PartyEntry(
                        i,
                        pokemon.getSpecies().getName(),
                        pokemon.getSpecies().getResourceIdentifier().toString(),
                        pokemon.getLevel(),
                        pokemon.getShiny()
                    ));
                }
            }
            sendToPlayer(player, new BattleTowerNetwork.SyncPartyPayload(entries));
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to send party data to client: {}", e.getMessage());
        }
    }

    /**
     * Steps run in a fixed order: check the item id, charge BP, give the item, save, then resync.
     * An unknown id or a false result from spendBP ends the method with nothing given and nothing
     * sent back.
     */
    private static void handlePurchase(class_3222 player, String itemId) {
        ShopItem shopItem = ShopItem.getById(itemId);
        if (shopItem == null) {
            BattleTower.LOGGER.warn("Unknown shop item: {}", itemId);
            return;
        }

        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
        // BP is taken before the item is created. For example, a 30 BP item takes a balance of 100
        // down to 70, and if giving the item throws, the catch puts the 30 back.
        if (data.spendBP(shopItem.bpCost())) {
            // Give item to player
            try {
                // An unregistered item id throws here, so the catch below refunds the BP.
                class_1792 item = class_7923.field_41178.method_17966(shopItem.itemId()).orElseThrow();
                if (item != null) {
                    class_1799 stack = new class_1799(item, shopItem.quantity());
                    // method_7394 leaves in the stack what did not fit; that rest goes to
                    // method_7328 so the purchased items still reach the player.
                    if (!player.method_31548().method_7394(stack) || !stack.method_7960()) {
                        player.method_7328(stack, false);
                    }
                    BattleTower.LOGGER.info("{} purchased {} for {} BP",
                        player.method_5477().getString(), shopItem.displayName(), shopItem.bpCost());
                    // The data is saved and resynced only after the item has been handed over. The
                    // catch below adds the BP back without saving or sending anything to the
                    // client.
                    TowerDataManager.savePlayerData(player.method_5667());
                    sendDataToClient(player);
                }
            } catch (Exception e) {
                BattleTower.LOGGER.error("Failed to give item: {}", e.getMessage());
                // Refund on failure
                data.addBP(shopItem.bpCost());
            }
        }
    }

    /**
     * Any level string other than "LEVEL_100" becomes LEVEL_50. Any battle string other than
     * "DOUBLES" or "COOP_DOUBLES" becomes SINGLES, so unknown values fall back to a default
     * instead of failing. A null string would throw from its switch.
     */
    private static void handleLockInTeam(class_3222 player, BattleTowerNetwork.LockInTeamPayload payload) {
        BattleSettings settings = new BattleSettings();
        settings.setLevelMode(switch (payload.levelMode()) {
            case "LEVEL_100" -> BattleSettings.LevelMode.LEVEL_100;
            default -> BattleSettings.LevelMode.LEVEL_50;
        });
        settings.setAllowLegendaries(payload.allowLegendaries());
        settings.setBattleMode(switch (payload.battleMode()) {
            case "DOUBLES" -> BattleSettings.BattleMode.DOUBLES;
            case "COOP_DOUBLES" -> BattleSettings.BattleMode.COOP_DOUBLES;
            default -> BattleSettings.BattleMode.SINGLES;
        });

        // The client is resynced only when lockInTeam returns true. On false, nothing is sent back
        // to the player.
        if (BattleTowerManager.lockInTeam(player, settings)) {
            sendDataToClient(player);
        }
    }
}
