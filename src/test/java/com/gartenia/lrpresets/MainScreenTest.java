/*
 * Exercises the main screen: launch() builds NavigationActivity fresh and runs the looper 1000 ms
 * so its delayed launch counting has finished, and each call counts as one app launch in
 * AppSettings. tabPages maps bottom-navigation items to the fragment class the pager shows.
 * rateShown reads the overlay container's visibility. The rate-us tests preset AppSettings
 * counters before launching so the prompt falls on a chosen launch, then trace several launches in
 * a row.
 */
package com.gartenia.lrpresets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.gartenia.lrpresets.model.AppSettings;
import com.gartenia.lrpresets.ui.activities.NavigationActivity;
import com.gartenia.lrpresets.ui.activities.SubscriptionsActivity;
import com.gartenia.lrpresets.ui.adapters.MainFragmentsAdapter;
import com.gartenia.lrpresets.ui.fragments.DailyFragment;
import com.gartenia.lrpresets.ui.fragments.FilterFragment;
import com.gartenia.lrpresets.ui.fragments.PresetsFragment;
import com.gartenia.lrpresets.ui.fragments.SettingsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** The main screen: bottom navigation, banner, notification permission and the rate-us overlay. */
public class MainScreenTest extends AppTestCase {

    /** One app launch: the main screen started and run past its launch counting (800 ms). */
    private static NavigationActivity launch() {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // 1000 ms covers the 800 ms delay, so the counter has moved and the overlay has been
        // decided before the caller checks.
        idle(1000);
        return activity;
    }

    private static boolean rateShown(NavigationActivity activity) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
        return activity.findViewById(R.id.container_stuff).getVisibility() == View.VISIBLE;
    }

    /** Taps each bottom tab and returns the page class shown, in tab order. */
    private static Class<?>[] tabPages(NavigationActivity activity) {
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getMenu();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        Class<?>[] pages = new Class<?>[menu.size()];
        // Going from the last item back to the first means every tap moves away from the current
        // page, and the pager ends on the first tab.
        for (int i = menu.size() - 1; i >= 0; i--) {
            activity.findViewById(menu.getItem(i).getItemId()).performClick();
            // Only the class is compared, so it does not matter whether getItem returns a new
            // instance.
            pages[i] = ((MainFragmentsAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getClass();
        }
        return pages;
    }

    // Tabs Presets/Daily/Filters/More, the banner opens the subscriptions screen, notifications asked.
    @Test
    public void tabsBannerAndNotificationPermission() {
        NavigationActivity activity = launch();
        assertArrayEquals(new Class<?>[]{PresetsFragment.class, DailyFragment.class, FilterFragment.class,
                SettingsFragment.class}, tabPages(activity));

        // Tapping the banner opens the subscriptions paywall.
        activity.findViewById(R.id.banner).performClick();
        assertEquals(SubscriptionsActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // The launch itself asks for the notification permission, which Android 13 and later
        // require before posting.
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    // With filters off the short menu has no Filters tab and More is page 2.
    @Test
    public void filtersOffGivesShortMenu() {
        // Set before launch because the tabs are built when the activity is created.
        AppSettings.setFiltersEnabled(false);
        assertArrayEquals(new Class<?>[]{PresetsFragment.class, DailyFragment.class, SettingsFragment.class},
                tabPages(launch()));
    }

    // On the Nth launch the overlay asks; love → in-app review; don't love → e-mail to support.
    @Test
    public void rateUsLoveAndDontLove() {
        // The counter starts at 2, so this launch becomes the third, which is the min-launches
        // value in the sample config.
        AppSettings.setPrefAppLaunches(2);
        NavigationActivity activity = launch();
        assertTrue(rateShown(activity));
        activity.findViewById(R.id.button_love).performClick();
        // 500 ms lets the overlay's hide run before visibility is checked.
        idle(500);
        assertFalse(rateShown(activity));
        assertTrue(AppSettings.getAppLove());
        assertTrue(ShadowLog.getLogsForTag("NavigationActivity").stream()
                .anyMatch(log -> log.msg.equals("everything is fine")));

        // Reset to 2 so the next launch is again the third and the overlay shows a second time.
        AppSettings.setPrefAppLaunches(2);
        activity = launch();
        activity.findViewById(R.id.text_i_dont).performClick();
        // 600 ms lets the "don't love" panel replace the first question.
        idle(600);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_dont_love).getVisibility());
        activity.findViewById(R.id.button_email).performClick();
        idle(500);
        assertFalse(rateShown(activity));
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The two-argument getParcelableExtra exists from API 33.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        // For a mailto URI the scheme-specific part is the bare address.
        assertEquals("support@example.com", email.getData().getSchemeSpecificPart());
    }

    // Rule: rate-us fires exactly on the Nth launch (3), not when rating was accepted, and on the
    // Nth launch after a decline (5).
    @Test
    public void rateUsLaunchCounting() {
        // Trace: the counter goes 1 → 2 (no overlay), 3 (overlay), 4 (no overlay), so the prompt
        // fires only when the count equals N, not when it passes it.
        AppSettings.setPrefAppLaunches(1);
        assertFalse(rateShown(launch()));
        assertTrue(rateShown(launch()));
        assertFalse(rateShown(launch()));

        // The decline counter goes 3 → 4 (no), 5 (yes, the after-decline value), 6 (no). The main
        // counter is already past 3 by then, so only the decline count decides.
        AppSettings.setAppLaunchedCountAfterDecline(3);
        assertFalse(rateShown(launch()));
        assertTrue(rateShown(launch()));
        assertFalse(rateShown(launch()));

        // The decline counter at -1 stays far from 5, and the main counter at 2 puts the next
        // launch on the third. An accepted rating must still keep the overlay hidden.
        AppSettings.setAppLaunchedCountAfterDecline(-1);
        AppSettings.setPrefAppLaunches(2);
        AppSettings.setRateAccepted(true);
        assertFalse(rateShown(launch()));
    }
}
