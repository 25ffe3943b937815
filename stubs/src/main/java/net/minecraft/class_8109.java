// Stand-in for Minecraft's DamageSources (intermediary class_8109): the damage sources of a world.
package net.minecraft;

public class class_8109 {
    /**
     * Builds a new source on each call. The game returns a cached one.
     */
    public class_1282 method_48794() {
        return new class_1282("inFire", null, null);
    }

    public class_1282 method_48802(class_1657 attacker) {
        return new class_1282("player", attacker, attacker);
    }

    public class_1282 method_48811(class_1297 source, class_1297 attacker) {
        return new class_1282("thrown", source, attacker);
    }

    public class_1282 method_48831() {
        return new class_1282("magic", null, null);
    }

    public class_1282 method_48836() {
        return new class_1282("freeze", null, null);
    }
}
