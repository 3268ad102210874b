package battle.tower.client;

import net.minecraft.class_2338;
import net.minecraft.class_310;

/**
 * Client-only: opens the tower screen for the block at the given position.
 */
public class BattleTowerScreenOpener {

    public static void open(class_2338 pos) {
        class_310.method_1551().method_1507(new BattleTowerScreen(pos));
    }
}
