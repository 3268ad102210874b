package battle.tower.entity;

import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * The visible opponent of a tower battle. It only keeps what it is given; the battle itself runs
 * through RCTAPI.
 */
public class BattleTowerTrainerEntity extends class_1314 {
    private UUID textureOwner;
    private String trainerName = "";
    private String customSkin = "";

    public BattleTowerTrainerEntity(class_1299<? extends BattleTowerTrainerEntity> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Remembers the player whose skin texture the trainer is drawn with.
     */
    public void cacheOwnerTextureProperty(class_3222 player) {
        this.textureOwner = player.method_5667();
    }

    public void setTrainerName(String trainerName) {
        this.trainerName = trainerName;
        this.method_5665(class_2561.method_43470(trainerName));
        this.method_5880(true);
    }

    public void setEntityYaw(float yaw) {
        this.method_36456(yaw);
    }

    public void setCustomSkin(String customSkin) {
        this.customSkin = customSkin;
    }
}
