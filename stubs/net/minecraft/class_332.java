// Stand-in for Minecraft's class_332 (DrawContext): paints GUI coordinates x scale onto a BufferedImage.
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class class_332 {
    private final class_310 client;
    private final BufferedImage image;
    private final int scale;
    private final class_4587 matrices = new class_4587();
    private final Graphics2D g;

    /**
     * Paints with Java2D onto the given image, each GUI unit as scale pixels, where Minecraft's
     * DrawContext draws through its GPU render buffers.
     */
    public class_332(class_310 client, BufferedImage image, int scale) {
        this.client = client;
        this.image = image;
        this.scale = scale;
        this.g = image.createGraphics();
        g.setComposite(AlphaComposite.SrcOver);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }

    public class_4587 method_51448() { return matrices; }

    private void applyTransform() {
        AffineTransform t = AffineTransform.getScaleInstance(scale, scale);
        t.concatenate(matrices.transform());
        g.setTransform(t);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        applyTransform();
        g.setColor(new Color(argb, true));
        g.fill(new Rectangle2D.Double(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)));
    }

    public void method_49601(int x, int y, int width, int height, int argb) {
        method_25294(x, y, x + width, y + 1, argb);
        method_25294(x, y + height - 1, x + width, y + height, argb);
        method_25294(x, y + 1, x + 1, y + height - 1, argb);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, argb);
    }

    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return x;
        if ((color & 0xFC000000) == 0) color |= 0xFF000000; // no alpha given: opaque, as in the game
        if (shadow) paintText(renderer, text, x + 1, y + 1, color, true);
        paintText(renderer, text, x, y, color, false);
        return x + renderer.method_1727(text);
    }

    private void paintText(class_327 renderer, String text, int x, int y, int color, boolean dark) {
        applyTransform();
        g.setFont(renderer.font);
        int alpha = color & 0xFF000000;
        renderer.layout(text, (c, cx, rgb, bold) -> {
            if (Character.isWhitespace(c)) return;
            int v = rgb < 0 ? color & 0xFFFFFF : rgb;
            if (dark) v = (v & 0xFCFCFC) >> 2;
            g.setColor(new Color(alpha | v, true));
            String s = String.valueOf(c);
            g.drawString(s, x + cx, y + 7f); // baseline 7 px under the top, as the game's font
            if (bold) g.drawString(s, x + cx + 1, y + 7f);
        });
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_51433(renderer, text, centerX - renderer.method_1727(text) / 2, y, color, true);
    }

    // Dark box with a purple border at (x+12, y-12), kept on the screen.
    public void method_51438(class_327 renderer, class_2561 text, int x, int y) {
        String s = text.getString();
        int w = renderer.method_1727(s), h = 8;
        int tx = x + 12, ty = y - 12;
        int screenW = image.getWidth() / scale, screenH = image.getHeight() / scale;
        if (tx + w > screenW) tx = Math.max(x - 24 - w, 4);
        if (ty + h + 3 > screenH) ty = screenH - h - 3;
        // The background is flat and the border is one colour here, where the game's tooltip
        // border fades to a darker colour from top to bottom.
        method_25294(tx - 4, ty - 4, tx + w + 4, ty + h + 4, 0xF0100010);
        method_49601(tx - 3, ty - 3, w + 6, h + 6, 0x505000FF);
        method_51433(renderer, s, tx, ty, 0xFFFFFFFF, true);
    }
}
