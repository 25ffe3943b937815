// Stand-in for Minecraft's Registry (intermediary class_2378): values kept by id in the order registered.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.entries.putIfAbsent(id, entry) != null) {
            throw new IllegalStateException("Duplicate registration: " + id);
        }
        return entry;
    }

    public class_6880<T> method_40290(class_5321<T> key) {
        T value = entries.get(key.method_29177());
        if (value == null) {
            throw new IllegalStateException("Missing registry entry: " + key.method_29177());
        }
        // Returns a new holder on every call, so two lookups of one key are unequal. The game
        // returns its one stored reference entry.
        return class_6880.method_40223(value);
    }

    public T get(class_2960 id) {
        return entries.get(id);
    }

    public Map<class_2960, T> entries() {
        return entries;
    }
}
