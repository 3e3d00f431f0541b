// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database): why a
// location could not be read, handed to ValueEventListener.onCancelled.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class DatabaseError {

    /**
     * This stub defines just these two codes, with the same values as Firebase, which defines
     * more, such as PERMISSION_DENIED, and a toException() method.
     */
    public static final int OPERATION_FAILED = -2;
    public static final int UNAVAILABLE = -10;

    private final int code;
    private final String message;
    private final String details;

    DatabaseError(int code, String message, String details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    @NonNull
    public String getDetails() {
        return details;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
