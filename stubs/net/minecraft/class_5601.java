// Stand-in for Minecraft's class_5601 (EntityModelLayer), for building and running the mod here.
package net.minecraft;

public class class_5601 {
    public class_5601(class_2960 id, String name) { }
}
