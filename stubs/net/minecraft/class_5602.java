// Stand-in for Minecraft's class_5602 (EntityModelLayers), for building and running the mod here.
package net.minecraft;

public final class class_5602 {
    public static final class_5601 field_27577 = new class_5601(class_2960.method_60654("player"), "main");

    private class_5602() { }
}
