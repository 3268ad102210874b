// Stand-in for Minecraft's class_437 (Screen), for building and running the mod here.
package net.minecraft;

public abstract class class_437 {
    private final class_2561 title;
    protected class_310 field_22787;
    public int field_22789, field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) { this.title = title; }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_25426();
    }

    protected void method_25426() { }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    /**
     * Clicks and scrolls reach no child widgets and give false here, where the game's Screen
     * passes them to its children.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) { return false; }
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) { return false; }
    public void method_25419() { field_22787.method_1507(null); }
    public boolean method_25421() { return true; }
    public void method_25432() { }
}
