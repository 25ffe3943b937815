// Stand-in for Minecraft's PlayerAssociatedNetworkHandler (intermediary class_5629): a connected player's network handler.
package net.minecraft;

public record class_5629(class_3222 method_32311) {
}
