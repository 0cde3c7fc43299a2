/*
 * Joins the parts in order with one StringBuilder; no parts give an empty string.
 */
package app.ads;

/**
 * String joining for messages.
 */
public final class Strings {
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
