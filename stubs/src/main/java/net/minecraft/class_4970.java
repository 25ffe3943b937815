// Stand-in for Minecraft's AbstractBlock (intermediary class_4970): block settings and the hooks a world calls.
package net.minecraft;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    /** Runs when a block tick scheduled for this block comes due. */
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    /** Runs when this block is set where another block stood. */
    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
    }

    /** AbstractBlock.Settings. */
    public static class class_2251 {
        /** Replaceable blocks here are the ones with no collision shape: air, fire and lava. */
        boolean replaceable;

        public class_2251 replaceable() {
            this.replaceable = true;
            return this;
        }
    }
}
