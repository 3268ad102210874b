// Stand-in for Minecraft's class_1113 (SoundInstance), for building and running the mod here.
package net.minecraft;

public interface class_1113 {
    class_2960 method_4775();
}
