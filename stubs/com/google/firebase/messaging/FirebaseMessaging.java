// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging). There
// is no push server here: the token is made in this process and kept for its life.
package com.google.firebase.messaging;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final String token = UUID.randomUUID().toString().replace("-", "");
    private boolean autoInitEnabled;

    private FirebaseMessaging() {
    }

    @NonNull
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public void setAutoInitEnabled(boolean enable) {
        // Only kept in a field that nothing reads; Firebase saves this setting and, when it is
        // enabled, starts getting a token.
        autoInitEnabled = enable;
    }

    @NonNull
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
