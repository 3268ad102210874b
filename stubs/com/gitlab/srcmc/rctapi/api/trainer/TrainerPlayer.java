// Stand-in for RCTAPI's TrainerPlayer, for building and running the mod here.
package com.gitlab.srcmc.rctapi.api.trainer;

import com.gitlab.srcmc.rctapi.api.util.Text;
import net.minecraft.class_1657;

public class TrainerPlayer extends Trainer {
    private final class_1657 player;

    public TrainerPlayer(class_1657 player) {
        super(Text.literal(player.method_5477().getString()));
        this.player = player;
    }

    public class_1657 getPlayer() { return player; }
}
