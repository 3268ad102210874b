// Stand-in for Minecraft's class_2300 (EntitySelector), for building and running the mod here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2300 {
    private final String selector;

    class_2300(String selector) { this.selector = selector; }

    public List<class_3222> method_9813(class_2168 source) {
        List<class_3222> all = source.method_9211().method_3760().method_14571();
        class_3222 self = source.method_44023();
        List<class_3222> found = new ArrayList<>();
        switch (selector) {
            case "@a" -> found.addAll(all);
            case "@s" -> { if (self != null) found.add(self); }
            // Self, else the first listed player; the game picks the player nearest the source's
            // position.
            case "@p" -> { if (self != null) found.add(self); else if (!all.isEmpty()) found.add(all.get(0)); }
            default -> all.stream().filter(p -> p.method_5477().getString().equalsIgnoreCase(selector)).findFirst().ifPresent(found::add);
        }
        return found;
    }
}
