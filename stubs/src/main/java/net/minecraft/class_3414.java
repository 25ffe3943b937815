// Stand-in for Minecraft's SoundEvent (intermediary class_3414); sounds are not played.
package net.minecraft;

public record class_3414(String id) {
}
