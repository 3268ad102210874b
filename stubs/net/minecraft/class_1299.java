// Stand-in for Minecraft's class_1299 (EntityType), for building and running the mod here.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1642> field_6051 = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60654("zombie"),
            class_1300.method_5903(class_1642::new, class_1311.field_6302).method_17687(0.6F, 1.95F).method_5905("zombie"));

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final float width, height;

    private class_1299(class_4049<T> factory, class_1311 spawnGroup, float width, float height) {
        this.factory = factory; this.spawnGroup = spawnGroup; this.width = width; this.height = height;
    }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 spawnGroup;
        private float width = 0.6F, height = 1.8F;

        private class_1300(class_4049<T> factory, class_1311 spawnGroup) { this.factory = factory; this.spawnGroup = spawnGroup; }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory, spawnGroup);
        }

        public class_1300<T> method_17687(float width, float height) { this.width = width; this.height = height; return this; }

        // The id names the type for the data fixer in the real game; the registry call gives the real id.
        public class_1299<T> method_5905(String id) { return new class_1299<>(factory, spawnGroup, width, height); }
    }
}
