// Stand-in for Minecraft's World (intermediary class_1937): blocks by position, entities, block ticks and raycasts.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public abstract class class_1937 {
    public static final class_5321<class_1937> OVERWORLD = class_5321.of("minecraft", "overworld");
    /**
     * Fixed for every world; Minecraft takes the range from the dimension type, so the nether
     * spans 0 to 256.
     */
    private static final int BOTTOM_Y = -64;
    private static final int TOP_Y = 320;

    public final boolean field_9236;
    public final class_5819 field_9229 = new class_5819();
    private final class_5321<class_1937> registryKey;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final class_8109 damageSources = new class_8109();
    private final class_5455 registryManager = new class_5455();
    private long time;

    protected class_1937(class_5321<class_1937> registryKey, boolean isClient) {
        this.registryKey = registryKey;
        this.field_9236 = isClient;
    }

    public boolean method_8608() {
        return field_9236;
    }

    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    public class_8109 method_48963() {
        return damageSources;
    }

    public class_5455 method_30349() {
        return registryManager;
    }

    public boolean method_24794(class_2338 pos) {
        return pos.method_10264() >= BOTTOM_Y && pos.method_10264() < TOP_Y;
    }

    public int method_31600() {
        return TOP_Y;
    }

    /** One above the highest non-air block of the column. */
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        // Heightmap type ignored: any non-air block counts, though Minecraft's heightmaps each
        // skip some blocks.
        for (int y = TOP_Y - 1; y >= BOTTOM_Y; y--) {
            if (!method_8320(new class_2338(x, y, z)).method_26215()) {
                return y + 1;
            }
        }
        return BOTTOM_Y;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (!method_24794(pos)) {
            return false;
        }
        class_2680 old = method_8320(pos);
        if (state.method_26215()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        // Flags are ignored and no neighbour is updated, whereas in Minecraft flag bit 1 updates
        // neighbours.
        if (!field_9236 && old.block() != state.block()) {
            state.block().method_9615(state, this, pos, old, false);
        }
        return true;
    }

    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        scheduledTicks.add(new ScheduledTick(pos, block, time + delay));
    }

    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        return true;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && !entity.method_31481() && entity.method_5829().intersects(box)
                    && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        return method_8390(class_1297.class, box, entity -> entity != except && predicate.test(entity));
    }

    public class_1657 method_18470(UUID uuid) {
        for (class_1297 entity : entities) {
            if (entity instanceof class_1657 player && !player.method_31481() && player.method_5667().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    /** Walks the segment in small steps and stops on the near side of the first block with a shape (not air, fire or lava). */
    public class_3965 method_17742(class_3959 context) {
        class_243 start = context.start();
        class_243 delta = context.end().method_1020(start);
        // Samples 64 points per block of path, e.g. 32 for half a block, so thin clips can be
        // missed and a hit lands at the last clear sample; Minecraft traces block shapes exactly,
        // as the context's modes choose.
        int steps = Math.max(1, (int) Math.ceil(delta.method_1033() * 64));
        class_243 outside = start;
        for (int i = 0; i <= steps; i++) {
            class_243 point = start.method_1019(delta.method_1021((double) i / steps));
            class_2338 pos = class_2338.ofFloored(point.field_1352, point.field_1351, point.field_1350);
            if (!method_8320(pos).method_45474()) {
                return new class_3965(outside, pos, false);
            }
            outside = point;
        }
        class_243 end = context.end();
        return new class_3965(end, class_2338.ofFloored(end.field_1352, end.field_1351, end.field_1350), true);
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
    }

    /**
     * Plays nothing; Minecraft sends it to nearby players but except.
     */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    public void method_60511(class_1657 except, double x, double y, double z, class_6880<class_3414> sound, class_3419 category, float volume, float pitch) {
    }

    /** One game tick: due block ticks run, then every entity ages and ticks; removed entities leave. */
    public void tick() {
        time++;
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) {
            ScheduledTick tick = it.next();
            if (tick.time() <= time) {
                due.add(tick);
                it.remove();
            }
        }
        for (ScheduledTick tick : due) {
            class_2680 state = method_8320(tick.pos());
            if (state.method_27852(tick.block()) && this instanceof class_3218 serverWorld) {
                tick.block().method_9588(state, serverWorld, tick.pos(), field_9229);
            }
        }
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (!entity.method_31481()) {
                entity.field_6012++;
                entity.method_5773();
            }
        }
        entities.removeIf(class_1297::method_31481);
    }

    private record ScheduledTick(class_2338 pos, class_2248 block, long time) {
    }
}
