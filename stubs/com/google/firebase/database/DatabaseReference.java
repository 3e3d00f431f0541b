// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database): a
// location in the tree served from database.json.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DatabaseReference extends Query {

    /** The database's address; toString() gives the location under it. */
    static final String DATABASE_URL = "https://presets-db.example";

    DatabaseReference(String path) {
        super(path);
    }

    /** The full address of this location, e.g. https://presets-db.example/packs/pack01. */
    @NonNull
    @Override
    public String toString() {
        StringBuilder url = new StringBuilder(DATABASE_URL);
        if (path.isEmpty()) return url.append('/').toString();
        try {
            for (String segment : path.split("/")) {
                url.append('/').append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return url.toString();
    }
}
