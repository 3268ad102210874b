// Stand-in for Minecraft's class_1657 (PlayerEntity), for building and running the mod here.
package net.minecraft;

import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661();

    public class_1657(class_1937 world, UUID uuid, String name) {
        super(null, world);
        this.name = name;
        method_5826(uuid);
    }

    @Override public class_2561 method_5477() { return class_2561.method_43470(name); }

    public class_1661 method_31548() { return inventory; }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        // Spawns the copy at the feet with no motion; the game throws it from eye level.
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23318(), method_23321(), stack.method_7972());
        method_37908().method_8649(item);
        return item;
    }
}
