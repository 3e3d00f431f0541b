// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config):
// defaults from an XML resource (<defaultsMap><entry><key/><value/></entry>), server values from
// <stubs.data>/remote-config.json (a flat JSON object; system property stubs.data, default
// "stubs/data").
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class FirebaseRemoteConfig {

    private static final Set<String> TRUE_VALUES = new HashSet<>(Arrays.asList("1", "true", "t", "yes", "y", "on"));
    private static final Set<String> FALSE_VALUES = new HashSet<>(Arrays.asList("0", "false", "f", "no", "n", "off", ""));

    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private Map<String, String> defaults = new HashMap<>();
    private Map<String, String> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    /** One instance per default FirebaseApp. */
    @NonNull
    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseRemoteConfig(app);
        return instance;
    }

    @NonNull
    public Task<Void> setConfigSettingsAsync(@NonNull FirebaseRemoteConfigSettings settings) {
        synchronized (this) {
            // Stored but never read by this stub, so the minimum fetch interval has no effect on
            // fetchAndActivate; Firebase holds back fetches made within that interval.
            this.settings = settings;
        }
        return Tasks.forResult(null);
    }

    /** Replaces the defaults with the entries of the XML resource. */
    @NonNull
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> entries = new HashMap<>();
        XmlResourceParser parser = null;
        try {
            // The resource is parsed on the calling thread and the task is complete on return;
            // Firebase sets defaults in the background and completes the task later.
            parser = app.getApplicationContext().getResources().getXml(resourceId);
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        entries.put(key, value != null ? value : "");
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        } finally {
            if (parser != null) parser.close();
        }
        synchronized (this) {
            defaults = entries;
        }
        return Tasks.forResult(null);
    }

    /**
     * Reads remote-config.json and activates its values. The result is true when this call
     * changed the activated values, false when they were already active. A missing or malformed
     * file fails the task and leaves the activated values as they were.
     */
    @NonNull
    public Task<Boolean> fetchAndActivate() {
        // The file is read on the calling thread, so the returned task is already complete;
        // Firebase fetches over the network and the task completes later.
        File file = new File(System.getProperty("stubs.data", "stubs/data"), "remote-config.json");
        Map<String, String> fetched = new HashMap<>();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(reader);
            if (!root.isJsonObject()) throw new IOException(file + " holds no JSON object");
            for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonNull()) continue;
                fetched.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } catch (IOException | JsonParseException e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            boolean changed = !fetched.equals(activated);
            activated = fetched;
            return Tasks.forResult(changed);
        }
    }

    /** The activated value, else the default, else "". */
    @NonNull
    public synchronized String getString(@NonNull String key) {
        if (activated.containsKey(key)) return activated.get(key);
        if (defaults.containsKey(key)) return defaults.get(key);
        return "";
    }

    /** The activated value if it is a whole number, else the default if it is one, else 0. */
    public synchronized long getLong(@NonNull String key) {
        Long value = asLong(activated.get(key));
        if (value == null) value = asLong(defaults.get(key));
        return value != null ? value : 0L;
    }

    /** The activated value if it reads as a boolean (1/true/yes/on, 0/false/no/off), else the default, else false. */
    public synchronized boolean getBoolean(@NonNull String key) {
        Boolean value = asBoolean(activated.get(key));
        if (value == null) value = asBoolean(defaults.get(key));
        return value != null && value;
    }

    private static Long asLong(String value) {
        if (value == null) return null;
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Boolean asBoolean(String value) {
        if (value == null) return null;
        String lower = value.trim().toLowerCase(Locale.US);
        if (TRUE_VALUES.contains(lower)) return true;
        if (FALSE_VALUES.contains(lower)) return false;
        return null;
    }
}
