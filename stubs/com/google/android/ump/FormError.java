package com.google.android.ump;

/**
 * Stand-in for a User Messaging Platform error. No request fails here, so none is made.
 */
public final class FormError {
}
