// Stand-in for Minecraft's LivingEntity (intermediary class_1309): health, status effects, equipment and hands.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<String>, class_1293> effects = new HashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 attributes = FabricDefaultAttributeRegistry.get(type);
        this.health = attributes == null ? 20.0F : (float) attributes.getValue(class_5134.field_23716, 20.0);
    }

    public float getHealth() {
        return health;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0.0F;
    }

    /** Lowers health by the amount, then runs Fabric's AFTER_DAMAGE listeners. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Armor, blocking and the hurt cooldown are not modelled; the full amount comes off at
        // once, so listeners get equal damage figures and blocked is false.
        if (method_37908().method_8608() || !method_5805() || isInvulnerable()) {
            return false;
        }
        health = Math.max(0.0F, health - amount);
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, amount, false);
        return true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        effects.values().removeIf(effect -> !effect.tick());
    }

    /** Adds the effect unless one as strong and as long is already active. */
    public boolean method_6092(class_1293 effect) {
        // An existing effect is replaced outright; Minecraft upgrades it instead and can keep a
        // weaker, longer one hidden.
        class_1293 old = effects.get(effect.getEffectType());
        if (old != null && (old.getAmplifier() > effect.getAmplifier()
                || old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration())) {
            return false;
        }
        effects.put(effect.getEffectType(), effect);
        return true;
    }

    public boolean method_6016(class_6880<String> effect) {
        return effects.remove(effect) != null;
    }

    public boolean method_6059(class_6880<String> effect) {
        return effects.containsKey(effect);
    }

    public class_1293 method_6112(class_6880<String> effect) {
        return effects.get(effect);
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.EMPTY);
    }

    public void equipStack(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.MAIN_HAND ? class_1304.field_6173 : class_1304.OFFHAND);
    }

    public void method_6104(class_1268 hand) {
    }
}
