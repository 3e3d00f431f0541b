// Stand-in for com.google.firebase.database.Query (Firebase Realtime Database): reads the node at
// its location from <stubs.data>/database.json and hands it to listeners on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class Query {

    /** Location below the root, segments joined by '/', "" for the root. */
    final String path;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    Query(String path) {
        this.path = path;
    }

    static String normalize(String path) {
        StringBuilder result = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            if (result.length() > 0) result.append('/');
            result.append(segment);
        }
        return result.toString();
    }

    /** Snapshots always list children in key order, so this only hands back the same location. */
    @NonNull
    public Query orderByKey() {
        return new Query(path);
    }

    /**
     * Reads the node once the main looper runs and hands it to onDataChange (a node that is not
     * there gives a snapshot whose value is null); a database file that cannot be read or parsed
     * goes to onCancelled.
     */
    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        // This stub delivers only once, while Firebase keeps the listener attached and calls it
        // again on every later change until it is removed.
        mainHandler.postAtTime(() -> deliver(listener), listener, SystemClock.uptimeMillis());
        return listener;
    }

    /** The listener hears no more from this location: a read not yet handed to it is dropped. */
    public void removeEventListener(@NonNull ValueEventListener listener) {
        mainHandler.removeCallbacksAndMessages(listener);
    }

    private void deliver(ValueEventListener listener) {
        File file = new File(System.getProperty("stubs.data", "stubs/data"), "database.json");
        JsonElement node;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            node = JsonParser.parseReader(reader);
        } catch (IOException e) {
            listener.onCancelled(new DatabaseError(DatabaseError.UNAVAILABLE,
                    "The service is unavailable", "Cannot read /" + path + ": " + e));
            return;
        } catch (JsonParseException e) {
            listener.onCancelled(new DatabaseError(DatabaseError.OPERATION_FAILED,
                    "The server indicated that this operation failed", "Cannot read /" + path + ": " + e.getMessage()));
            return;
        }
        if (!path.isEmpty()) {
            for (String segment : path.split("/")) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(segment) : null;
            }
        }
        listener.onDataChange(new DataSnapshot(new DatabaseReference(path), node));
    }
}
