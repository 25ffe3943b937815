// Stand-in for Minecraft's RegistryKey (intermediary class_5321): the id of a registry entry.
package net.minecraft;

public record class_5321<T>(class_2960 value) {
    public static <T> class_5321<T> of(String namespace, String path) {
        return new class_5321<>(class_2960.method_60655(namespace, path));
    }

    public class_2960 method_29177() {
        return value;
    }
}
