// Stand-in for Minecraft's StatusEffectInstance (intermediary class_1293): an effect, its duration and amplifier.
package net.minecraft;

public class class_1293 {
    private final class_6880<String> effect;
    private int duration;
    private final int amplifier;

    public class_1293(class_6880<String> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_1293(class_6880<String> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier);
    }

    public class_1293(class_6880<String> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this(effect, duration, amplifier);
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

    /** Counts one tick down; false once the effect has run out. */
    boolean tick() {
        return --duration > 0;
    }
}
