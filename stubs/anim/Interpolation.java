package anim;

// Stands in for Material's AnimationUtils.lerp.
public final class Interpolation {
    public static int lerp(int start, int end, float fraction) {
        return start + Math.round(fraction * (end - start));
    }
}
