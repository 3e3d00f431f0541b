/*
 * The loop ends only after 50 rounds in a row bring no new screen. Each round advances the main
 * looper by 100 ms and pauses 20 ms of real time, and every screen opened resets the count, so a
 * chain of screens is followed to its end before the last one is printed.
 */
package com.gartenia.lrpresets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Starts the app as the launcher does and plays the host's part: runs the main looper (the app's own
 * delays) and opens each screen the app starts, then prints the last screen and the texts it shows.
 * Run: mvn -q test -Dtest=StartApp (not part of the normal test run).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // This fails with ClassCastException if the manifest's application is not MyApp.
        MyApp app = ApplicationProvider.getApplicationContext();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("started " + activity.getClass().getSimpleName());
        // Up to 50 rounds, or 5 s of looper time, must pass with no new screen before the loop
        // ends.
        for (int quiet = 0; quiet < 50; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // This is a real pause, so work on other threads can post its result to the main
            // looper before the next round.
            Thread.sleep(20);
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents with no component, such as links or choosers, are taken off the queue and
            // ignored.
            if (next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("opened " + activity.getClass().getSimpleName());
                quiet = 0;
            }
        }
        System.out.println("screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Only a BitmapDrawable counts as a loaded image; drawables of other types print nothing.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            System.out.println("  [image " + view.getResources().getResourceEntryName(view.getId()) + " loaded]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
