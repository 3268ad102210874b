/*
 * Runs on the client only: registers the packet receivers and attaches BattleTowerTrainerRenderer
 * to the trainer entity type.
 */
package battle.tower.fabric.client;

import battle.tower.BattleTowerEntities;
import battle.tower.client.BattleTowerTrainerRenderer;
import battle.tower.platform.NetworkHelper;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

/**
 * Fabric's client entrypoint: the screen's receivers and the trainer's renderer.
 */
public class BattleTowerFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        NetworkHelper.registerClientPackets();
        // The supplier gives null unless BattleTowerEntities.register() has already run.
        EntityRendererRegistry.register(BattleTowerEntities.BATTLE_TOWER_TRAINER.get(), BattleTowerTrainerRenderer::new);
    }
}
