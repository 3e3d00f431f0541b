// Stand-in for com.google.firebase.storage.StorageReference (Firebase Storage): a path in the
// bucket; its file is <stubs.data>/storage/<path>.
package com.google.firebase.storage;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {

    static final String BUCKET = "presets-db.example";

    /** Segments joined by '/', without leading or trailing slash; "" for the root. */
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    /** Extra, leading, trailing or doubled slashes in pathString are dropped. */
    @NonNull
    public StorageReference child(@NonNull String pathString) {
        // An empty or all-slash pathString gives back this same path; Firebase's child throws
        // IllegalArgumentException for an empty one.
        StringBuilder result = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty()) continue;
            if (result.length() > 0) result.append('/');
            result.append(segment);
        }
        return new StorageReference(result.toString());
    }

    /** The path from the bucket's root, starting with '/', e.g. /1.0/packs/images/preview/1.jpg. */
    @NonNull
    public String getPath() {
        return "/" + path;
    }

    /**
     * Copies the file to destinationFile (making its folder). The task fails with a
     * FileNotFoundException when the bucket has no file here.
     */
    @NonNull
    public Task<FileDownloadTask.TaskSnapshot> getFile(@NonNull File destinationFile) {
        File source = new File(new File(System.getProperty("stubs.data", "stubs/data"), "storage"), path);
        if (!source.isFile()) {
            // Firebase fails here with a StorageException of code ERROR_OBJECT_NOT_FOUND rather
            // than a FileNotFoundException.
            return Tasks.forException(new FileNotFoundException("Object does not exist at location " + this));
        }
        File folder = destinationFile.getAbsoluteFile().getParentFile();
        if (folder != null) folder.mkdirs();
        try {
            Files.copy(source.toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new FileDownloadTask.TaskSnapshot());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StorageReference && path.equals(((StorageReference) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    /** gs://bucket/path */
    @NonNull
    @Override
    public String toString() {
        return "gs://" + BUCKET + "/" + path;
    }
}
