// Stand-in for Minecraft's class_1661 (PlayerInventory), for building and running the mod here.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 {
    public final List<class_1799> field_7547 = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));

    // Tops up stacks of the same item first, then fills empty slots; true when any of it was placed,
    // as in the game; what did not fit stays in the stack.
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        class_1792 item = stack.method_7909();
        int count = stack.method_7947();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < field_7547.size() && stack.method_7947() > 0; i++) {
                class_1799 slot = field_7547.get(i);
                if (pass == 0 ? slot.method_7960() || slot.method_7909() != item : !slot.method_7960()) continue;
                if (pass == 1) field_7547.set(i, slot = new class_1799(item, 0));
                int moved = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
                slot.method_7939(slot.method_7947() + moved);
                stack.method_7939(stack.method_7947() - moved);
            }
        }
        return stack.method_7947() < count;
    }

    public int method_5439() { return field_7547.size(); }
    public class_1799 method_5438(int slot) { return field_7547.get(slot); }
}
