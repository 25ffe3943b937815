// Stand-in for Minecraft's ProjectileUtil (intermediary class_1675): the nearest entity a segment meets.
package net.minecraft;

import java.util.function.Predicate;

public final class class_1675 {
    private class_1675() {
    }

    public static class_3966 method_18075(class_1297 source, class_243 start, class_243 end, class_238 box,
                                          Predicate<class_1297> predicate, double maxDistanceSquared) {
        class_3966 nearest = null;
        double best = maxDistanceSquared;
        for (class_1297 entity : source.method_37908().method_8333(source, box, predicate)) {
            // Uses the bare box; Minecraft's version first grows it by the entity's targeting
            // margin.
            class_238 entityBox = entity.method_5829();
            class_243 hit = entityBox.contains(start) ? start : entityBox.raycast(start, end).orElse(null);
            if (hit != null && start.method_1020(hit).method_1027() < best) {
                best = start.method_1020(hit).method_1027();
                nearest = new class_3966(entity, hit);
            }
        }
        return nearest;
    }
}
