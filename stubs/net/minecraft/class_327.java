// Stand-in for Minecraft's class_327 (TextRenderer): measures text with the AWT font that class_332 draws with.
package net.minecraft;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.util.HashMap;
import java.util.Map;

public class class_327 {
    static { if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true"); }

    // Minecraft's formatting colours §0-§f.
    private static final int[] PALETTE = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};
    // Size 9 in GUI pixels: capitals about 7 px tall, as the game's font.
    final Font font = new Font("DejaVu Sans", Font.PLAIN, 9);
    private final FontRenderContext frc = new FontRenderContext(null, true, true);
    private final Map<Character, Float> advances = new HashMap<>();
    public final int field_2000 = 9;

    public int method_1727(String text) { return text == null ? 0 : (int) Math.ceil(layout(text, null) - 1e-4); }

    interface GlyphSink { void glyph(char c, float x, int rgb, boolean bold); }

    // Walks the text with its § codes; rgb is -1 for the caller's colour. Returns the width in GUI pixels.
    float layout(String text, GlyphSink sink) {
        float x = 0;
        int rgb = -1;
        boolean bold = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§') {
                if (++i >= text.length()) break;
                char code = Character.toLowerCase(text.charAt(i));
                int colour = "0123456789abcdef".indexOf(code);
                if (colour >= 0) { rgb = PALETTE[colour]; bold = false; }
                else if (code == 'l') bold = true;
                else if (code == 'r') { rgb = -1; bold = false; }
                continue;
            }
            if (sink != null) sink.glyph(c, x, rgb, bold);
            x += advances.computeIfAbsent(c, k -> (float) font.getStringBounds(String.valueOf(k), frc).getWidth()) + (bold ? 1 : 0);
        }
        return x;
    }
}
