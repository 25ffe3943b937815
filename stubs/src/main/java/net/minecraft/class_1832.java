// Stand-in for Minecraft's ToolMaterial (intermediary class_1832).
package net.minecraft;

/**
 * Declares none of Minecraft's durability or damage getters.
 */
public interface class_1832 {
}
