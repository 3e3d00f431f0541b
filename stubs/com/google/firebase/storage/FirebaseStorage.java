// Stand-in for com.google.firebase.storage.FirebaseStorage (Firebase Storage): a bucket whose
// files live under <stubs.data>/storage (system property stubs.data, default "stubs/data").
package com.google.firebase.storage;

import androidx.annotation.NonNull;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private FirebaseStorage() {
    }

    @NonNull
    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    /** The bucket's root. */
    @NonNull
    public StorageReference getReference() {
        return new StorageReference("");
    }

    @NonNull
    public StorageReference getReference(@NonNull String location) {
        return getReference().child(location);
    }
}
