// Stand-in for Minecraft's class_7923 (Registries), for building and running the mod here.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_7922<>("minecraft:air");
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>("minecraft:pig");
    public static final class_7922<class_2248> field_41175 = new class_7922<>("minecraft:air");

    private class_7923() { }

    // Vanilla content. Runs before class_1799.EMPTY is built, which looks air up here.
    static {
        class_2248 air = class_2378.method_10230(field_41175, class_2960.method_60654("air"), new class_2248(class_4970.class_2251.method_9637()));
        class_2378.method_10230(field_41178, class_2960.method_60654("air"), new class_1747(air, new class_1792.class_1793()));
        for (String id : new String[] {"diamond", "golden_apple", "experience_bottle", "emerald", "ender_pearl",
                "iron_ingot", "gold_ingot", "stone"})
            class_2378.method_10230(field_41178, class_2960.method_60654(id), new class_1792(new class_1792.class_1793()));
        // Loads class_1299, which registers ZOMBIE into field_41177 (null here when class_1299 started first).
        class_1299<?> zombie = class_1299.field_6051;
    }
}
