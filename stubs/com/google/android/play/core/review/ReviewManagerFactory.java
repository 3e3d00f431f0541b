// Stand-in for Play Core's ReviewManagerFactory (com.google.android.play.core.review): there is no store
// here, so requesting a review flow succeeds with a ReviewInfo and launching it completes showing nothing.
// Completion is handed on to play-services-tasks, which delivers listeners on the main thread.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        // The context and the activity go unused here, while Play Core reaches the Play Store
        // through them.
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return completed(new ReviewInfo());
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return completed(null);
            }
        };
    }

    private static <T> Task<T> completed(T result) {
        com.google.android.gms.tasks.Task<T> done = Tasks.forResult(result);
        return new Task<T>() {
            @Override
            public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
                done.addOnCompleteListener(t -> listener.onComplete(this));
                return this;
            }

            @Override
            public boolean isSuccessful() {
                return done.isSuccessful();
            }

            @Override
            public T getResult() {
                return done.getResult();
            }

            @Override
            public Exception getException() {
                return done.getException();
            }
        };
    }
}
