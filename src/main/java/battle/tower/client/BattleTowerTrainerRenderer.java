/*
 * Picks the skin texture for each tower trainer. A default skin derived from the entity's own UUID
 * is used when the trainer is marked "__random__" or has no texture owner. Otherwise it uses the
 * owner's skin from the client's network handler, falling back to the owner's default skin.
 */
package battle.tower.client;

import battle.tower.entity.BattleTowerTrainerEntity;

import java.util.UUID;

import net.minecraft.class_1068;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_591;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_909;

/**
 * Client-only: draws the tower trainer with the player model, in a random default skin or in the
 * skin of the player it was cached from.
 */
public class BattleTowerTrainerRenderer extends class_909<BattleTowerTrainerEntity, class_591<BattleTowerTrainerEntity>> {

    public BattleTowerTrainerRenderer(class_5617.class_5618 context) {
        super(context, new class_591<>(context.method_32167(class_5602.field_27577), false), 0.5f);
    }

    @Override
    public class_2960 method_3931(BattleTowerTrainerEntity entity) {
        UUID owner = entity.getTextureOwner().orElse(null);
        // The same entity UUID is passed on every frame, so a random-skinned trainer keeps one
        // skin while it exists.
        if ("__random__".equals(entity.getCustomSkin()) || owner == null) {
            return class_1068.method_4648(entity.method_5667()).comp_1626();
        }
        class_634 handler = class_310.method_1551().method_1562();
        // With no network handler, or with an owner missing from its player list, entry stays null
        // and the owner's default skin is drawn instead.
        class_640 entry = handler == null ? null : handler.method_2871(owner);
        return (entry == null ? class_1068.method_4648(owner) : entry.method_52810()).comp_1626();
    }
}
