// Stand-in for Minecraft's TypedActionResult (intermediary class_1271): the outcome of an item use and its stack.
package net.minecraft;

public record class_1271<T>(Result result, T value) {
    public enum Result {
        SUCCESS, CONSUME, PASS, FAIL
    }

    public static <T> class_1271<T> method_22427(T value) {
        return new class_1271<>(Result.SUCCESS, value);
    }

    /** Success that swings the hand only where swingHand is true (the client); the server consumes. */
    public static <T> class_1271<T> method_29237(T value, boolean swingHand) {
        return new class_1271<>(swingHand ? Result.SUCCESS : Result.CONSUME, value);
    }

    public static <T> class_1271<T> method_22430(T value) {
        return new class_1271<>(Result.PASS, value);
    }

    public static <T> class_1271<T> method_22431(T value) {
        return new class_1271<>(Result.FAIL, value);
    }
}
