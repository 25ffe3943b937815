// Stand-in for Minecraft's ProjectileEntity (intermediary class_1676): flies by its velocity and hands what it meets to onCollision.
package net.minecraft;

public abstract class class_1676 extends class_1297 implements class_8046 {
    private class_1297 owner;
    private boolean leftOwner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void method_7432(class_1297 owner) {
        this.owner = owner;
    }

    @Override
    public class_1297 method_24921() {
        return owner;
    }

    /** Aims along (x, y, z) at the speed, spread by the divergence. */
    public void method_7485(double x, double y, double z, float speed, float divergence) {
        class_5819 random = method_37908().field_9229;
        class_243 direction = new class_243(x, y, z).method_1029().method_1031(
                random.nextGaussian() * 0.0075 * divergence,
                random.nextGaussian() * 0.0075 * divergence,
                random.nextGaussian() * 0.0075 * divergence);
        method_18799(direction.method_1021(speed));
        method_36456((float) Math.toDegrees(Math.atan2(-direction.field_1352, direction.field_1350)));
        method_36457((float) Math.toDegrees(-Math.asin(Math.max(-1.0, Math.min(1.0, direction.method_1029().field_1351)))));
    }

    /** Aims along a pitch and yaw in degrees. */
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        // The shooter is unused: Minecraft also adds the shooter's own motion to the new velocity.
        class_243 direction = class_243.method_1030(pitch + roll, yaw);
        method_7485(direction.field_1352, direction.field_1351, direction.field_1350, speed, divergence);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!leftOwner) {
            leftOwner = owner == null || !owner.method_5829().method_1014(1.0).intersects(method_5829());
        }
        class_243 start = method_19538();
        // Velocity never changes from tick to tick here, while Minecraft's thrown and arrow
        // projectiles lose speed to drag and fall by gravity.
        class_243 end = start.method_1019(method_18798());
        class_3965 blockHit = method_37908().method_17742(new class_3959(start, end,
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
        if (blockHit.method_17783() != class_239.class_240.field_1333) {
            end = blockHit.method_17784();
        }
        class_3966 entityHit = null;
        double best = Double.MAX_VALUE;
        for (class_1297 entity : method_37908().method_8333(this, method_5829().method_18804(method_18798()).method_1014(1.0), this::canHit)) {
            class_243 hit = entity.method_5829().raycast(start, end).orElse(null);
            if (hit != null && start.method_1020(hit).method_1027() < best) {
                best = start.method_1020(hit).method_1027();
                entityHit = new class_3966(entity, hit);
            }
        }
        class_239 hit = entityHit != null ? entityHit : blockHit;
        setPosition(end.field_1352, end.field_1351, end.field_1350);
        if (hit.method_17783() != class_239.class_240.field_1333) {
            method_7488(hit);
        }
    }

    protected boolean canHit(class_1297 entity) {
        return entity.method_5805() && !entity.method_7325() && (leftOwner || entity != owner);
    }

    /** Hands an entity hit to onEntityHit and a block hit to onBlockHit. */
    protected void method_7488(class_239 hitResult) {
        if (hitResult instanceof class_3966 entityHit) {
            method_7454(entityHit);
        } else if (hitResult instanceof class_3965 blockHit) {
            method_24920(blockHit);
        }
    }

    protected void method_7454(class_3966 entityHitResult) {
    }

    /**
     * Empty here; in Minecraft it lets the struck block's state react to the projectile.
     */
    protected void method_24920(class_3965 blockHitResult) {
    }
}
