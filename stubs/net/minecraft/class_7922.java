// Stand-in for Minecraft's class_7922 (DefaultedRegistry), for building and running the mod here.
package net.minecraft;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_7922<T> implements class_2378<T> {
    private final class_2960 defaultId;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public class_7922(String defaultId) { this.defaultId = class_2960.method_60654(defaultId); }

    // Unknown ids give the default entry.
    @Override public T method_10223(class_2960 id) {
        T value = id == null ? null : byId.get(id);
        return value != null ? value : byId.get(defaultId);
    }

    @Override public Optional<T> method_17966(class_2960 id) { return Optional.ofNullable(id == null ? null : byId.get(id)); }

    // Unknown values give the default id.
    @Override public class_2960 method_10221(T value) { return ids.getOrDefault(value, defaultId); }

    @Override public Set<class_2960> method_10235() { return Collections.unmodifiableSet(byId.keySet()); }

    @Override public void add(class_2960 id, T value) {
        // A second value under an existing id replaces the first here, where the game's registry
        // rejects a duplicate key.
        T old = byId.put(id, value);
        if (old != null) ids.remove(old);
        ids.put(value, id);
    }
}
