/*
 * Gives common code one entry point for the tower's networking. Each static method passes its
 * arguments unchanged to the same-named method of the Fabric NetworkHelperImpl, which registers
 * the payloads and receivers and does the actual sending.
 */
package battle.tower.platform;

import battle.tower.platform.fabric.NetworkHelperImpl;

import dev.architectury.injectables.annotations.ExpectPlatform;
import dev.architectury.injectables.annotations.ExpectPlatform$Transformed;

import net.minecraft.class_3222;
import net.minecraft.class_8710;

public class NetworkHelper {

    @ExpectPlatform
    @ExpectPlatform$Transformed
    public static void registerPackets() {
        // Implemented by platform-specific code
        NetworkHelperImpl.registerPackets();
    }

    @ExpectPlatform
    @ExpectPlatform$Transformed
    public static void registerClientPackets() {
        NetworkHelperImpl.registerClientPackets();
    }

    @ExpectPlatform
    @ExpectPlatform$Transformed
    public static void sendToServer(class_8710 payload) {
        NetworkHelperImpl.sendToServer(payload);
    }

    @ExpectPlatform
    @ExpectPlatform$Transformed
    public static void sendToPlayer(class_3222 player, class_8710 payload) {
        NetworkHelperImpl.sendToPlayer(player, payload);
    }

    /**
     * Sends the player's stored stats, then their live party and their team snapshot, through the
     * implementation.
     */
    @ExpectPlatform
    @ExpectPlatform$Transformed
    public static void sendDataToClient(class_3222 player) {
        NetworkHelperImpl.sendDataToClient(player);
    }
}
