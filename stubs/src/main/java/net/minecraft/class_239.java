// Stand-in for Minecraft's HitResult (intermediary class_239): where a ray or a projectile met something.
package net.minecraft;

public abstract class class_239 {
    private final class_243 pos;

    protected class_239(class_243 pos) {
        this.pos = pos;
    }

    public class_243 method_17784() {
        return pos;
    }

    public abstract class_240 method_17783();

    /** HitResult.Type; field_1333 is a miss. */
    public enum class_240 {
        field_1333, BLOCK, ENTITY
    }
}
