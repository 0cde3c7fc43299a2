package boundary;

/**
 * Stand-in for the AndroidX WebKit boundary reflection helper: a plain cast.
 */
public final class BoundaryReflection {
    public static <T> T castTo(Class<T> type, Object object) {
        return type.cast(object);
    }
}
