// Stand-in for Minecraft's class_5218 (WorldSavePath), for building and running the mod here.
package net.minecraft;

public class class_5218 {
    public static final class_5218 field_24188 = new class_5218(".");

    private final String relativePath;

    private class_5218(String relativePath) { this.relativePath = relativePath; }

    // getRelativePath, read by MinecraftServer.method_27050.
    public String method_27423() { return relativePath; }
}
