// Stand-in for com.google.firebase.storage.FileDownloadTask (Firebase Storage): here only the
// holder of TaskSnapshot; StorageReference.getFile answers a gms Task<FileDownloadTask.TaskSnapshot>.
package com.google.firebase.storage;

public final class FileDownloadTask {

    private FileDownloadTask() {
    }

    /** The result of a finished download. */
    public static class TaskSnapshot {
        /**
         * Carries no byte counts, unlike Firebase's snapshot.
         */
        TaskSnapshot() {
        }
    }
}
