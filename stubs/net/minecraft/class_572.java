// Stand-in for Minecraft's class_572 (BipedEntityModel), for building and running the mod here.
package net.minecraft;

public class class_572<T extends class_1309> {
    public class_572(class_630 root) { }
}
