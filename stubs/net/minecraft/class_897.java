// Stand-in for Minecraft's class_897 (EntityRenderer), for building and running the mod here: nothing is drawn.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected class_897(class_5617.class_5618 context) { }

    public abstract class_2960 method_3931(T entity);
}
