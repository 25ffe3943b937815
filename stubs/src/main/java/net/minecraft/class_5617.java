// Stand-in for Minecraft's EntityRendererFactory (intermediary class_5617): builds a renderer from the client's context.
package net.minecraft;

public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /** EntityRendererFactory.Context; the stand-in hands out empty model parts. */
    class class_5618 {
        public class_630 method_32167(class_5601 layer) {
            return new class_630();
        }
    }
}
