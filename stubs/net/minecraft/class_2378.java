// Stand-in for Minecraft's class_2378 (Registry), for building and running the mod here.
package net.minecraft;

import java.util.Optional;
import java.util.Set;

public interface class_2378<T> {
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.add(id, entry);
        return entry;
    }

    T method_10223(class_2960 id);

    // Empty when nothing is registered under the id, even in a defaulted registry.
    Optional<T> method_17966(class_2960 id);

    class_2960 method_10221(T value);

    Set<class_2960> method_10235();

    // Stand-in hook behind method_10230.
    void add(class_2960 id, T value);
}
