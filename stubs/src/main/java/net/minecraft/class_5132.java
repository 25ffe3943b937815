// Stand-in for Minecraft's DefaultAttributeContainer (intermediary class_5132): an entity type's base attributes.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_6880<String>, Double> values;

    private class_5132(Map<class_6880<String>, Double> values) {
        this.values = values;
    }

    public double getValue(class_6880<String> attribute, double fallback) {
        // A missing attribute gives the fallback. The game's getValue throws
        // IllegalArgumentException.
        return values.getOrDefault(attribute, fallback);
    }

    /** DefaultAttributeContainer.Builder. */
    public static class class_5133 {
        private final Map<class_6880<String>, Double> values = new HashMap<>();

        public class_5133 method_26868(class_6880<String> attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public class_5132 build() {
            return new class_5132(Map.copyOf(values));
        }
    }
}
