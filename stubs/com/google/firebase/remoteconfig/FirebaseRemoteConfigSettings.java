// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (Firebase Remote
// Config). The settings are kept; this stand-in has no server, so nothing throttles a fetch.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

public class FirebaseRemoteConfigSettings {

    private final long minimumFetchIntervalInSeconds;
    private final boolean developerModeEnabled;

    private FirebaseRemoteConfigSettings(Builder builder) {
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
        developerModeEnabled = builder.developerModeEnabled;
    }

    public static class Builder {

        /** The SDK's default: 12 hours. */
        private long minimumFetchIntervalInSeconds = 12 * 60 * 60;
        private boolean developerModeEnabled = false;

        @NonNull
        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            // Any value is taken, negative ones too; Firebase's builder throws
            // IllegalArgumentException for a negative interval.
            minimumFetchIntervalInSeconds = duration;
            return this;
        }

        @NonNull
        public Builder setDeveloperModeEnabled(boolean enabled) {
            developerModeEnabled = enabled;
            return this;
        }

        @NonNull
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
