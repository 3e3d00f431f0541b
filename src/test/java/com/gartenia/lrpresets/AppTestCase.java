/*
 * Base for the Robolectric tests: @Before and @After reset shared static state, and static helpers
 * advance the main looper, wait for work finished on other threads, and locate fragments and views
 * for assertions. idleUntil alternates simulated looper time with short real sleeps, so callbacks
 * posted from background threads get run.
 */
package com.gartenia.lrpresets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingClient;
import com.bumptech.glide.Glide;
import com.gartenia.lrpresets.ui.activities.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import timber.log.Timber;

/**
 * Base of the Robolectric tests: each test starts with an unpaid store and fresh Glide, Timber and
 * FileProvider state (all static, so they outlive one test's application).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void resetStatics() throws Exception {
        // Clears FileProvider's private static sCache map by reflection, so no entry built for an
        // earlier test's application is reused.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDownStatics() {
        // Each test starts with no test purchases, so premium tests add their own.
        BillingClient.clearTestPurchases();
        Glide.tearDown();
        Timber.uprootAll();
    }

    /** Runs the main looper (the app's delays and posted callbacks) for the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (work on other threads, e.g. Glide), or fails. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms looper time plus 10 ms real sleep: 10 s of looper time and
        // at least 2 s of wall time before it fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(10);
        }
        // Checked once more so a condition met in the last round still passes.
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
    }

    static MyApp app() {
        return ApplicationProvider.getApplicationContext();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The main screen's shown fragment of this type. */
    static <T extends Fragment> T fragment(NavigationActivity activity, Class<T> type) {
        // Only fragments added to the activity's own manager are searched, not child fragments.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The shown text view with this text, or null. */
    static View find(View view, String text) {
        // An invisible or gone view ends the search for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
