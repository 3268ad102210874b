/*
 * Defines the tower trainer as a mob with two synced values: a skin choice string and an optional
 * texture-owner UUID. Both are declared once, given defaults when the data tracker is built, and
 * read by the client renderer. The setters write those values, or the entity's shown name and
 * facing.
 */
package battle.tower.entity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3222;

/**
 * The visible opponent of a tower battle. Its skin choice travels to the client as tracked data;
 * the battle itself runs through RCTAPI.
 */
public class BattleTowerTrainerEntity extends class_1314 {
    /**
     * The renderer compares this value with "__random__" to decide whether to ignore the texture
     * owner.
     */
    private static final class_2940<String> CUSTOM_SKIN =
        class_2945.method_12791(BattleTowerTrainerEntity.class, class_2943.field_13326);
    private static final class_2940<Optional<UUID>> TEXTURE_OWNER =
        class_2945.method_12791(BattleTowerTrainerEntity.class, class_2943.field_13313);

    public BattleTowerTrainerEntity(class_1299<? extends BattleTowerTrainerEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Defaults are an empty skin choice and no owner; with no owner, the renderer draws a
        // random default skin.
        builder.method_56912(CUSTOM_SKIN, "");
        builder.method_56912(TEXTURE_OWNER, Optional.empty());
    }

    /**
     * Remembers the player whose skin texture the trainer is drawn with.
     */
    public void cacheOwnerTextureProperty(class_3222 player) {
        // Only the player's UUID is stored; the client renderer looks up the skin from it.
        this.field_6011.method_12778(TEXTURE_OWNER, Optional.of(player.method_5667()));
    }

    public Optional<UUID> getTextureOwner() {
        return this.field_6011.method_12789(TEXTURE_OWNER);
    }

    public void setTrainerName(String trainerName) {
        this.method_5665(class_2561.method_43470(trainerName));
        this.method_5880(true);
    }

    public void setEntityYaw(float yaw) {
        this.method_36456(yaw);
    }

    public void setCustomSkin(String customSkin) {
        this.field_6011.method_12778(CUSTOM_SKIN, customSkin);
    }

    public String getCustomSkin() {
        return this.field_6011.method_12789(CUSTOM_SKIN);
    }
}
