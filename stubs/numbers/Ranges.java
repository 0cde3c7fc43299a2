package numbers;

// Stands in for androidx.core.math.MathUtils.
public final class Ranges {
    public static int clamp(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }
}
