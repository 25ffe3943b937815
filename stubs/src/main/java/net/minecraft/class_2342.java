// Stand-in for Minecraft's BlockPointer (intermediary class_2342): the dispenser that fires, its world, position and state.
package net.minecraft;

public record class_2342(class_3218 comp_1967, class_2338 pos, class_2680 comp_1969) {
}
