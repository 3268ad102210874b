// Stand-in for Minecraft's class_4970 (AbstractBlock), for building and running the mod here.
package net.minecraft;

public abstract class class_4970 {
    private final class_2251 settings;

    public class_4970(class_4970.class_2251 settings) { this.settings = settings; }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    public static class class_2251 {
        private float hardness, resistance;

        public static class_2251 method_9637() { return new class_2251(); }

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = Math.max(0.0F, resistance);
            return this;
        }
    }
}
