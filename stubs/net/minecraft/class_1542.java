// Stand-in for Minecraft's class_1542 (ItemEntity), for building and running the mod here.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(null, world);
        method_5814(x, y, z);
        this.stack = stack;
    }

    // The stack is a plain field here, not tracked data.
    @Override protected void method_5693(class_2945.class_9222 builder) { }

    public class_1799 method_6983() { return stack; }
}
