/*
 * Holds one static method that reports the current platform target, always the fixed string
 * fabric.
 */
package architectury_inject_cobblemon_battle_tower_common_96be1bdce24d4d4d9ac58e28fba7ab7a_83c107b0100757a1ec8cbb531da2c140d9ca2cd5faea6efecaab79b0f9b3a034cobblemon_battle_towercommon111devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
