// Stand-in for Minecraft's Item (intermediary class_1792): an item type with its settings and host hooks.
package net.minecraft;

public class class_1792 implements class_1935 {
    private final class_1793 settings;

    public class_1792(class_1793 settings) {
        this.settings = settings;
    }

    @Override
    public class_1792 asItem() {
        return this;
    }

    public int getMaxDamage() {
        return settings.maxDamage;
    }

    public class_1799 method_7854() {
        return new class_1799(this);
    }

    /** Right-click: the game calls it on the side where the player uses the item. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    /** Called after the attacker hits the target with this item. */
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        return false;
    }

    /** Called after a block is mined with this item. */
    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) {
        return false;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.entries().entrySet().stream()
                .filter(e -> e.getValue() == this).map(java.util.Map.Entry::getKey).findFirst().orElse(null);
        return id == null ? super.toString() : id.toString();
    }

    /** Item.Settings. */
    public static class class_1793 {
        int maxDamage;
        boolean fireproof;
        class_9285 attributeModifiers;

        public class_1793 method_7889(int maxCount) {
            // Ignored; Minecraft sets the stack limit.
            return this;
        }

        public class_1793 method_7895(int maxDamage) {
            // Minecraft also limits such stacks to one item.
            this.maxDamage = maxDamage;
            return this;
        }

        public class_1793 method_24359() {
            this.fireproof = true;
            return this;
        }

        public class_1793 method_57348(class_9285 attributeModifiers) {
            this.attributeModifiers = attributeModifiers;
            return this;
        }
    }
}
