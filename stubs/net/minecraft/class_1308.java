// Stand-in for Minecraft's class_1308 (MobEntity), for building and running the mod here.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    private boolean aiDisabled;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) { super(type, world); }

    public void method_5977(boolean aiDisabled) { this.aiDisabled = aiDisabled; }

    public static class_5132.class_5133 method_26828() { return new class_5132.class_5133(); }
}
