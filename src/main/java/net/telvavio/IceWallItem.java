/*
 * Item that raises a temporary wall of class_2246.field_10295 three blocks ahead of the user and
 * tracks it in the static ACTIVE_WALLS list. On the server, method_7836 fills only empty positions
 * in a strip 6 wide and 3 high that runs across the horizontal look direction, and it records each
 * position it places. Cooldown, swing, sound and particles follow only if at least one block was
 * placed. Walls are removed only through tickWalls, which counts each wall down from 200 once per
 * call. At zero it turns back into field_10124 those recorded positions that still hold
 * field_10295.
 */
package net.telvavio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

public class IceWallItem extends class_1792 {
    private static final int DISTANCE = 3;
    private static final int WIDTH = 6;
    private static final int HEIGHT = 3;
    private static final int DURATION_TICKS = 200;
    private static final int COOLDOWN_TICKS = 400;

    private static final List<WallInstance> ACTIVE_WALLS = new ArrayList<>();

    public IceWallItem(class_1792.class_1793 settings) {
        super(settings.method_7889(1));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22431(stack);
        }

        // The client side returns here, so block placement and wall tracking happen only on the
        // server.
        if (world.method_8608() || !(world instanceof class_3218 serverWorld)) {
            return class_1271.method_29237(stack, world.method_8608());
        }

        // The look vector's y is dropped so the wall stands upright however far the user looks up
        // or down. Looking straight up leaves nearly zero length, which falls back to +z.
        class_243 forward = new class_243(user.method_5828(1.0f).field_1352, 0.0, user.method_5828(1.0f).field_1350);
        if (forward.method_1027() < 0.0001) {
            forward = new class_243(0.0, 0.0, 1.0);
        }
        forward = forward.method_1029();

        // Rotating forward by 90 degrees in the horizontal plane gives the wall's width axis. For
        // example, forward (0, 0, 1) gives right (-1, 0, 0).
        class_243 right = new class_243(-forward.field_1350, 0.0, forward.field_1352).method_1029();
        class_243 center = user.method_19538().method_1019(forward.method_1021(DISTANCE));
        int baseY = user.method_31478();

        List<class_2338> placedBlocks = new ArrayList<>();
        // With WIDTH 6 the index runs from -2 to 3, which is six columns one block apart, so the
        // wall sits one column off-centre toward right.
        for (int widthIndex = -WIDTH / 2 + 1; widthIndex <= WIDTH / 2; widthIndex++) {
            class_243 offset = right.method_1021(widthIndex);
            int x = (int) Math.floor(center.field_1352 + offset.field_1352);
            int z = (int) Math.floor(center.field_1350 + offset.field_1350);
            for (int y = 0; y < HEIGHT; y++) {
                class_2338 pos = new class_2338(x, baseY + y, z);
                if (serverWorld.method_8320(pos).method_26215()) {
                    serverWorld.method_8501(pos, class_2246.field_10295.method_9564());
                    placedBlocks.add(pos.method_10062());
                }
            }
        }

        // If every position was occupied, nothing is tracked and no cooldown starts, so the user
        // can try again immediately.
        if (placedBlocks.isEmpty()) {
            return class_1271.method_22430(stack);
        }

        ACTIVE_WALLS.add(new WallInstance(serverWorld, placedBlocks));
        user.method_7357().method_7906(this, COOLDOWN_TICKS);
        user.method_6104(hand);

        serverWorld.method_43128(null, center.field_1352, center.field_1351, center.field_1350, class_3417.field_14843,
                class_3419.field_15248, 1.5f, 0.7f);
        serverWorld.method_14199(class_2398.field_28013, center.field_1352, center.field_1351 + 1.0, center.field_1350,
                100, 2.0, 1.2, 1.0, 0.08);

        return class_1271.method_29237(stack, world.method_8608());
    }

    public static void tickWalls(MinecraftServer server) {
        Iterator<WallInstance> iterator = ACTIVE_WALLS.iterator();
        while (iterator.hasNext()) {
            WallInstance wall = iterator.next();
            // A wall starting at 200 is removed on the 200th call.
            wall.remainingTicks--;
            if (wall.remainingTicks <= 0) {
                wall.remove();
                iterator.remove();
            }
        }
    }

    private static class WallInstance {
        private final class_3218 world;
        private final List<class_2338> blocks;
        private int remainingTicks = DURATION_TICKS;

        WallInstance(class_3218 world, List<class_2338> blocks) {
            this.world = world;
            this.blocks = blocks;
        }

        void remove() {
            for (class_2338 pos : blocks) {
                // Only positions that still hold field_10295 are cleared, so anything placed there
                // in the meantime is left alone.
                if (world.method_8320(pos).method_27852(class_2246.field_10295)) {
                    world.method_8501(pos, class_2246.field_10124.method_9564());
                }
            }

            class_2338 first = blocks.isEmpty() ? null : blocks.get(0);
            if (first != null) {
                world.method_43128(null, first.method_10263(), first.method_10264(), first.method_10260(),
                        class_3417.field_15081, class_3419.field_15248, 1.2f, 0.75f);
            }
        }
    }
}
