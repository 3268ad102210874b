/*
 * Holds the trainer entity type: register() builds and registers it under the mod's namespace and
 * stores it in a static field. Until register() has run, the BATTLE_TOWER_TRAINER supplier yields
 * null, so other code reads the type only after registration.
 */
package battle.tower;

import battle.tower.entity.BattleTowerTrainerEntity;

import java.util.function.Supplier;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class BattleTowerEntities {
    private static class_1299<BattleTowerTrainerEntity> battleTowerTrainer;

    /**
     * Reads the field on every call, so code holding this supplier from before register() still
     * gets the registered type afterwards.
     */
    public static final Supplier<class_1299<BattleTowerTrainerEntity>> BATTLE_TOWER_TRAINER = () -> battleTowerTrainer;

    public static void register() {
        battleTowerTrainer = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655(BattleTower.MOD_ID, "battle_tower_trainer"),
            class_1299.class_1300.method_5903(BattleTowerTrainerEntity::new, class_1311.field_17715)
                .method_17687(0.6f, 1.8f)
                .method_5905("battle_tower_trainer"));
    }
}
