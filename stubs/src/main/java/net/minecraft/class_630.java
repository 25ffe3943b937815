// Stand-in for Minecraft's ModelPart (intermediary class_630); models are not drawn.
package net.minecraft;

public class class_630 {
}
