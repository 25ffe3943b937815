// Stand-in for Minecraft's StatusEffectInstance (intermediary class_1293): an effect, its duration, amplifier and whether its icon shows.
package net.minecraft;

public class class_1293 {
    private final class_6880<String> effect;
    private int duration;
    private final int amplifier;
    private final boolean showIcon;

    public class_1293(class_6880<String> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public class_1293(class_6880<String> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public class_1293(class_6880<String> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.showIcon = showIcon;
    }

    public class_6880<String> getEffectType() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean method_5592() {
        return showIcon;
    }

    /** Counts one tick down; false once the effect has run out. */
    boolean tick() {
        // A duration of -1 expires on its first tick here; Minecraft treats it as infinite.
        return --duration > 0;
    }
}
