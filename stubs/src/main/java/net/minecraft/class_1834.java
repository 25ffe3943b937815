// Stand-in for Minecraft's ToolMaterials (intermediary class_1834): the materials the mod's tools are made of.
package net.minecraft;

public enum class_1834 implements class_1832 {
    field_8923, field_8927, field_22033
}
