// Stand-in for Minecraft's AttributeModifiersComponent (intermediary class_9285).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds attribute modifier entries; the builder appends each entry in call order, and building
 * copies that list into the record.
 */
public record class_9285(List<Entry> modifiers) {
    public static class_9286 method_57480() {
        return new class_9286();
    }

    public record Entry(class_6880<String> attribute, class_1322 modifier, class_9274 slot) {
    }

    /** AttributeModifiersComponent.Builder. */
    public static class class_9286 {
        private final List<Entry> entries = new ArrayList<>();

        public class_9286 method_57487(class_6880<String> attribute, class_1322 modifier, class_9274 slot) {
            entries.add(new Entry(attribute, modifier, slot));
            return this;
        }

        public class_9285 method_57486() {
            return new class_9285(List.copyOf(entries));
        }
    }
}
