package battle.tower.block;

import battle.tower.client.BattleTowerScreenOpener;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/**
 * The tower block: using it opens the tower screen on the client. The screen asks the server for
 * everything else.
 */
public class BattleTowerBlock extends class_2248 {

    public BattleTowerBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (world.method_8608()) {
            // Only reached on the client, so a dedicated server never loads the screen classes.
            BattleTowerScreenOpener.open(pos);
        }
        return class_1269.field_5812;
    }
}
