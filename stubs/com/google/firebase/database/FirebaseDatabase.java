// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database): serves
// the JSON tree in <stubs.data>/database.json (system property stubs.data, default "stubs/data").
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    @NonNull
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    @NonNull
    public DatabaseReference getReference(@NonNull String path) {
        // Firebase rejects paths that contain '.', '#', '$', '[' or ']', while this stub accepts
        // them.
        return new DatabaseReference(Query.normalize(path));
    }
}
