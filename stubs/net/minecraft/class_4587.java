// Stand-in for Minecraft's class_4587 (MatrixStack), 2D part only, for building and running the mod here.
package net.minecraft;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<AffineTransform> stack = new ArrayDeque<>();

    public class_4587() { stack.push(new AffineTransform()); }

    public void method_22903() { stack.push(new AffineTransform(stack.peek())); }

    public void method_22909() {
        if (stack.size() == 1) throw new IllegalStateException("Pop of the last matrix");
        stack.pop();
    }

    public void method_22905(float x, float y, float z) { stack.peek().scale(x, y); }
    public void method_22904(double x, double y, double z) { stack.peek().translate(x, y); }

    // Stand-in accessor: the current 2D transform.
    public AffineTransform transform() { return stack.peek(); }
}
