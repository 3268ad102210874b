/*
 * Wires the mod into Fabric. It sets up common state first, then registers the trainer entity and
 * its attributes, the tower block and its item, the packets and the BP command. On server start,
 * the data manager and shop config receive the server. Every 20 ticks, stale co-op queue entries
 * are purged. Each Cobblemon victory in a tower battle becomes a win or a loss for every player
 * actor in it.
 */
package battle.tower.fabric;

import battle.tower.BattleTower;
import battle.tower.BattleTowerEntities;
import battle.tower.battle.BattleTowerManager;
import battle.tower.battle.CoopMatchmaking;
import battle.tower.block.BattleTowerBlock;
import battle.tower.command.BPCommand;
import battle.tower.data.ShopConfig;
import battle.tower.data.TowerDataManager;
import battle.tower.platform.NetworkHelper;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;

import kotlin.Unit;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1308;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

/**
 * Fabric's main entrypoint: registers the mod's content and joins it to the server's events.
 */
public class BattleTowerFabric implements ModInitializer {
    // The co-op queue is checked for stale entries once a second.
    private static final int QUEUE_CLEANUP_INTERVAL_TICKS = 20;
    private int ticks;

    @Override
    public void onInitialize() {
        BattleTower.init();

        BattleTowerEntities.register();
        // The entity type must already be registered here, because the supplier returns null
        // before BattleTowerEntities.register() has run.
        FabricDefaultAttributeRegistry.register(BattleTowerEntities.BATTLE_TOWER_TRAINER.get(), class_1308.method_26828());

        class_2960 towerId = class_2960.method_60655(BattleTower.MOD_ID, "battle_tower");
        class_2248 tower = class_2378.method_10230(class_7923.field_41175, towerId,
            new BattleTowerBlock(class_4970.class_2251.method_9637().method_9629(3.0f, 6.0f)));
        // The item is registered under the same battle_tower id and wraps the block registered
        // just above.
        class_2378.method_10230(class_7923.field_41178, towerId, new class_1747(tower, new class_1792.class_1793()));

        NetworkHelper.registerPackets();

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> BPCommand.register(dispatcher));

        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            TowerDataManager.init(server);
            ShopConfig.load(server);
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // ticks counts server ticks and is never reset, so the cleanup runs on ticks 20, 40,
            // 60 and so on.
            if (++ticks % QUEUE_CLEANUP_INTERVAL_TICKS == 0) {
                CoopMatchmaking.cleanupStaleEntries();
            }
        });

        // Cobblemon's subscribe takes a Kotlin function, so the handler has to return Unit.
        CobblemonEvents.BATTLE_VICTORY.subscribe(Priority.NORMAL, event -> {
            onBattleVictory(event);
            return Unit.INSTANCE;
        });
    }

    private static void onBattleVictory(BattleVictoryEvent event) {
        // Victories in battles the tower did not start are ignored.
        if (!BattleTowerManager.isBattleTowerBattle(event.getBattle().getBattleId())) {
            return;
        }
        // A co-op battle can have several winners or losers; every player actor on each side is
        // handled, and any actor that is not a player is skipped.
        for (BattleActor actor : event.getWinners()) {
            class_3222 player = playerOf(actor);
            if (player != null) {
                BattleTowerManager.onBattleWin(player);
            }
        }
        for (BattleActor actor : event.getLosers()) {
            class_3222 player = playerOf(actor);
            if (player != null) {
                BattleTowerManager.onBattleLoss(player);
            }
        }
    }

    private static class_3222 playerOf(BattleActor actor) {
        // Returns null for any actor that is not a PlayerBattleActor.
        return actor instanceof PlayerBattleActor playerActor ? playerActor.getEntity() : null;
    }
}
