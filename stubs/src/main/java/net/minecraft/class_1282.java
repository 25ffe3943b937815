// Stand-in for Minecraft's DamageSource (intermediary class_1282): a kind of damage, what dealt it and who is to blame.
package net.minecraft;

public record class_1282(String name, class_1297 source, class_1297 attacker) {
    public class_1297 method_5529() {
        return attacker;
    }
}
