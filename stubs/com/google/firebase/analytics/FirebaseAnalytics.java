// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics): writes each
// event's name and parameters to the log (tag "FA").
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.TreeSet;

public final class FirebaseAnalytics {

    private static final String TAG = "FA";

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        // The context is ignored in this stub, while Firebase Analytics builds its instance from
        // it.
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /** Logs e.g. "Logging event: name=select_item, params={item_name=...}". */
    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        StringBuilder text = new StringBuilder("{");
        if (params != null) {
            for (String key : new TreeSet<>(params.keySet())) {
                if (text.length() > 1) text.append(", ");
                text.append(key).append('=').append(params.get(key));
            }
        }
        Log.i(TAG, "Logging event: name=" + name + ", params=" + text.append('}'));
    }

    public static class Param {
        public static final String ITEM_NAME = "item_name";
        public static final String SCREEN_NAME = "screen_name";

        protected Param() {
        }
    }
}
