// Stand-in for Firebase Authentication's exception thrown when a sensitive call needs a new sign-in.
package com.google.firebase.auth;

/**
 * Unchecked here; the real one is a checked FirebaseAuthException.
 */
public class FirebaseAuthRecentLoginRequiredException extends RuntimeException {
    private final String errorCode;

    public FirebaseAuthRecentLoginRequiredException(String code, String message) {
        super(message);
        errorCode = code;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
