/*
 * Dash item that launches the user along the look direction and, on the server, adds a
 * SlideInstance to the static ACTIVE_SLIDES list. The first constructed instance registers a
 * single END_SERVER_TICK listener. That listener calls tick on every slide and removes each one
 * that returns false. While a slide is alive, it places TEMPORARY_ICE into an empty block beneath
 * the user's feet and strikes living entities near the user. A slide ends after 7 placed blocks,
 * after 40 ticks, or once method_31481 is true for the user.
 */
package net.telvavio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class IceSlideItem extends class_1792 {
    private static final float SPEED_MODIFIER = 1.8f;
    private static final int TRAIL_LENGTH = 7;
    private static final int MAX_SLIDE_TICKS = 40;
    private static final int COOLDOWN_TICKS = 100;

    private static final float DAMAGE = 8.0f;
    private static final double HIT_RADIUS = 1.5;
    private static final double KNOCKBACK_STRENGTH = 1.5;

    private static final List<SlideInstance> ACTIVE_SLIDES = new ArrayList<>();
    /**
     * This guard means that constructing several IceSlideItem objects still registers only one
     * tick listener.
     */
    private static boolean tickHandlerRegistered = false;

    public IceSlideItem(class_1792.class_1793 settings) {
        super(settings);
        registerTickHandler();
    }

    private static void registerTickHandler() {
        if (tickHandlerRegistered) return;
        tickHandlerRegistered = true;

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            Iterator<SlideInstance> iter = ACTIVE_SLIDES.iterator();
            while (iter.hasNext()) {
                SlideInstance slide = iter.next();
                if (!slide.tick()) iter.remove();
            }
        });
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22430(stack);
        }

        // The full look vector is scaled by 1.8, and its y part is then replaced. For example,
        // looking level along +z gives a horizontal velocity of (0, 1.8).
        class_243 dash = user.method_5828(1f).method_1021(SPEED_MODIFIER);
        // Vertical speed is kept if the user is already rising faster than 0.1; otherwise it is
        // raised to 0.1.
        user.method_18800(dash.field_1352, Math.max(user.method_18798().field_1351, 0.1), dash.field_1350);
        user.field_6037 = true;

        if (!world.field_9236 && world instanceof class_3218 serverWorld) {
            // The slide stores the normalised launch direction, so later knockback follows the
            // initial heading even if the user turns. Only the direction's x and z are used.
            ACTIVE_SLIDES.add(new SlideInstance(serverWorld, user, dash.method_1029()));
            class_243 startPos = user.method_19538();
            serverWorld.method_43128(null, startPos.field_1352, startPos.field_1351, startPos.field_1350,
                    class_3417.field_27848, class_3419.field_15248, 1.2f, 1.2f);
            serverWorld.method_14199(class_2398.field_28013, startPos.field_1352, startPos.field_1351 + 0.2,
                    startPos.field_1350, 30, 0.5, 0.2, 0.5, 0.1);
        }

        user.method_7357().method_7906(this, COOLDOWN_TICKS);
        return class_1271.method_29237(stack, world.method_8608());
    }

    private static class SlideInstance {
        private final class_3218 world;
        private final class_1657 user;
        private final class_243 direction;
        private int blocksPlaced = 0;
        private int ticksAlive = 0;

        SlideInstance(class_3218 world, class_1657 user, class_243 direction) {
            this.world = world;
            this.user = user;
            this.direction = direction;
        }

        boolean tick() {
            ticksAlive++;
            // ticksAlive is incremented before this test, so calls 1 to 40 proceed and the 41st
            // call ends the slide.
            if (user.method_31481() || blocksPlaced >= TRAIL_LENGTH || ticksAlive > MAX_SLIDE_TICKS) return false;

            class_2338 feetPos = user.method_24515();
            class_2338 icePos = feetPos.method_10074();
            // Ice goes only into the block directly below the feet, and only when that block is
            // empty and method_24794 accepts the position. A slide over solid ground therefore
            // places nothing and runs until the 40-tick limit.
            if (world.method_24794(icePos) && world.method_8320(icePos).method_26215()) {
                world.method_8501(icePos, TelvaVio.TEMPORARY_ICE.method_9564());
                blocksPlaced++;
                world.method_14199(class_2398.field_28013, user.method_23317(), user.method_23318() + 0.1,
                        user.method_23321(), 3, 0.2, 0.1, 0.2, 0.01);
            }

            checkForHits(feetPos);
            // Returning false as soon as the seventh block is placed removes the slide on this
            // tick, without waiting for the test at the top.
            return blocksPlaced < TRAIL_LENGTH;
        }

        private void checkForHits(class_2338 center) {
            double cx = center.method_10263() + 0.5;
            double cy = center.method_10264();
            double cz = center.method_10260() + 0.5;
            // A cube with half-size 1.5 around the centre of the feet block narrows the entity
            // query. The predicate then keeps only entities within 1.5 of that point, leaving the
            // user out.
            class_238 box = new class_238(cx - HIT_RADIUS, cy - HIT_RADIUS, cz - HIT_RADIUS,
                    cx + HIT_RADIUS, cy + HIT_RADIUS, cz + HIT_RADIUS);

            List<class_1309> targets = world.method_8390(class_1309.class, box,
                    e -> e != user && e.method_5649(cx, cy, cz) <= HIT_RADIUS * HIT_RADIUS);
            // This query runs again on every tick, so a target still in range is processed again
            // each time. Each pass deals 8.0 damage and sets velocity to 1.5 times the direction's
            // x and z, with 0.4 upward.
            for (class_1309 target : targets) {
                target.method_5643(world.method_48963().method_48831(), DAMAGE);
                class_243 knockback = direction.method_1021(KNOCKBACK_STRENGTH);
                target.method_18800(knockback.field_1352, 0.4, knockback.field_1350);
                target.field_6037 = true;
                world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                        class_3417.field_15081, class_3419.field_15248, 1f, 1f);
                world.method_14199(class_2398.field_28013, target.method_23317(), target.method_23318() + 1.0,
                        target.method_23321(), 15, 0.3, 0.3, 0.3, 0.05);
            }
        }
    }
}
