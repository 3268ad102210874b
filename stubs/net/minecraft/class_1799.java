// Stand-in for Minecraft's class_1799 (ItemStack), for building and running the mod here.
package net.minecraft;

public final class class_1799 {
    // Built after class_7923 has registered air (the constructor reaches the registry first).
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? air() : item.method_8389();
        this.count = count;
    }

    private static class_1792 air() { return class_7923.field_41178.method_10223(class_2960.method_60654("air")); }

    public boolean method_7960() { return item == air() || count <= 0; }
    public class_1792 method_7909() { return method_7960() ? air() : item; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7939(int count) { this.count = count; }
    public class_1799 method_7972() { return method_7960() ? field_8037 : new class_1799(item, count); }
    public int method_7914() { return 64; }

    @Override public String toString() { return count + " " + method_7909(); }
}
