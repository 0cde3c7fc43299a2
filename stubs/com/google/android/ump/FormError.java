package com.google.android.ump;

/**
 * Stand-in for a User Messaging Platform error: a code and a message.
 */
public final class FormError {
    public final int code;
    public final String message;

    public FormError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
