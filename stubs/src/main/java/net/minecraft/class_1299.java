// Stand-in for Minecraft's EntityType (intermediary class_1299): how to make an entity, and its size.
package net.minecraft;

public class class_1299<T extends class_1297> {
    /** The host's own types: players, snowballs, falling blocks and dropped items. */
    public static final class_1299<class_3222> PLAYER = new class_1299<>(null, 0.6F, 1.8F, "minecraft:player");
    public static final class_1299<class_1680> SNOWBALL = new class_1299<>(class_1680::new, 0.25F, 0.25F, "minecraft:snowball");
    public static final class_1299<class_1540> FALLING_BLOCK = new class_1299<>(class_1540::new, 0.98F, 0.98F, "minecraft:falling_block");
    public static final class_1299<class_1542> ITEM = new class_1299<>(null, 0.25F, 0.25F, "minecraft:item");

    private final class_4049<T> factory;
    private final float width;
    private final float height;
    private final String id;

    private class_1299(class_4049<T> factory, float width, float height, String id) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.id = id;
    }

    public T create(class_1937 world) {
        return factory.create(this, world);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return id;
    }

    /** EntityType.EntityFactory; the type is raw so a constructor taking any entity type fits. */
    @SuppressWarnings("rawtypes")
    public interface class_4049<T extends class_1297> {
        T create(class_1299 type, class_1937 world);
    }

    /** EntityType.Builder. */
    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        /**
         * The spawn group is dropped.
         */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The tracking interval is ignored and not kept.
         */
        public class_1300<T> method_27300(int interval) {
            return this;
        }

        public class_1299<T> method_5905(String id) {
            return new class_1299<>(factory, width, height, id);
        }
    }
}
