// Stand-in for Minecraft's class_5617 (EntityRendererFactory), for building and running the mod here.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    // The renderers' context; model parts are not baked here, as nothing is drawn.
    class class_5618 {
        public class_630 method_32167(class_5601 layer) { return new class_630(); }
    }
}
