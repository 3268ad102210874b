package battle.tower.fabric.client;

import battle.tower.platform.NetworkHelper;

import net.fabricmc.api.ClientModInitializer;

/**
 * Fabric's client entrypoint: the screen's receivers.
 */
public class BattleTowerFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        NetworkHelper.registerClientPackets();
    }
}
