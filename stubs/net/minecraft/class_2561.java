// Stand-in for Minecraft's class_2561 (Text), for building and running the mod here.
package net.minecraft;

public interface class_2561 {
    String getString();

    static class_5250 method_43470(String text) { return new class_5250(text); }

    // Translatable: no language files here, so the key is its text.
    static class_5250 method_43471(String key) { return new class_5250(key); }
}
