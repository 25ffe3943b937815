// Stand-in for Minecraft's Enchantment (intermediary class_1887): an entry of the enchantment registry.
package net.minecraft;

public class class_1887 {
}
