// Stand-in for Minecraft's EquipmentSlot (intermediary class_1304): main hand, off hand, feet, legs, chest, head.
package net.minecraft;

public enum class_1304 {
    field_6173, OFFHAND, field_6166, field_6172, field_6174, field_6169
}
