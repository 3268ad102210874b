// Stand-in for Minecraft's class_2945 (DataTracker), for building and running the mod here.
// An entity's tracked values, keyed by the ids that registerData hands out.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static int nextId;
    private final Map<Integer, Object> values;

    class_2945(class_9222 builder) { this.values = builder.values; }

    // One id sequence for all entity classes, so no two data that an entity holds share an id.
    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_9221> owner, class_2941<T> handler) {
        return new class_2940<>(nextId++, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        if (!values.containsKey(data.comp_2327())) throw new IllegalArgumentException("Unknown tracked data " + data.comp_2327());
        return (T) values.get(data.comp_2327());
    }

    public <T> void method_12778(class_2940<T> data, T value) {
        method_12789(data);
        values.put(data.comp_2327(), value);
    }

    public static class class_9222 {
        private final Map<Integer, Object> values = new HashMap<>();

        public class_9222(class_9221 owner) { }

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            values.put(data.comp_2327(), value);
            return this;
        }
    }
}
