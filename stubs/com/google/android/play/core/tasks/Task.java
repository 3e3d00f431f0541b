// Stand-in for Play Core's Task (com.google.android.play.core.tasks): the result of an asynchronous call.
package com.google.android.play.core.tasks;

public abstract class Task<TResult> {
    /** The listener runs on the main thread once the task is complete. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();
}
