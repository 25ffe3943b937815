package net.telvavio;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * Ice that turns back into air 200 ticks after it is placed, the same time an ice wall stands.
 */
public class TemporaryIceBlock extends class_2248 {
    /**
     * 200 ticks is 10 seconds at 20 ticks per second.
     */
    private static final int MELT_TICKS = 200;

    public TemporaryIceBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    /**
     * Every placement schedules its own tick, so ice placed again at the same spot gets a fresh
     * 200 ticks.
     */
    @Override
    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
        // Each placement schedules its own melt tick.
        world.method_39279(pos, this, MELT_TICKS);
    }

    /**
     * The scheduled tick replaces whatever state is at pos with air, without looking at it.
     */
    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        world.method_8501(pos, class_2246.field_10124.method_9564());
    }
}
