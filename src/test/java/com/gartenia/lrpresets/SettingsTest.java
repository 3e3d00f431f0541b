/*
 * Robolectric tests that click through the settings tab of the navigation screen and the
 * standalone settings screen, checking the intent each button starts: WebViewActivity pages with
 * URL and title extras, mail, share and Instagram links. After each click the next started intent
 * is read from the activity's shadow, which takes it off the queue, so the clicks must be checked
 * one by one in order. Web page intents are then opened as real WebViewActivity instances to check
 * the shown title and the URL the WebView loaded. A last test clicks the first preset pack and
 * looks for the select_item analytics event in the log.
 */
package com.gartenia.lrpresets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartenia.lrpresets.model.RemoteConfig;
import com.gartenia.lrpresets.ui.activities.NavigationActivity;
import com.gartenia.lrpresets.ui.activities.SettingsActivity;
import com.gartenia.lrpresets.ui.activities.WebViewActivity;
import com.gartenia.lrpresets.ui.fragments.PresetsFragment;
import com.gartenia.lrpresets.ui.fragments.SettingsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Settings, web pages and analytics. */
public class SettingsTest extends AppTestCase {

    /**
     * Every web page intent must name this class as its component, so an implicit intent for a
     * page fails these tests.
     */
    private static final String WEB = WebViewActivity.class.getName();

    @Before
    public void loadRemoteConfig() {
        RemoteConfig.loadRemoteConfig(); // as the splash screen does before the main screen
        idle(100);
    }

    @Test
    public void settingsTabOpensPagesMailShareAndInstagram() {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // Selecting the more item is what shows SettingsFragment; the buttons below are searched
        // in its view, not in the activity.
        nav.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.more);
        View page = fragment(nav, SettingsFragment.class).requireView();
        // This is checked first because performClick fires the listener even on a hidden view, so
        // the click below alone would not prove the button is shown.
        assertEquals(View.VISIBLE, page.findViewById(R.id.button_how).getVisibility());

        assertWebPage(click(nav, page, R.id.button_how), "https://example.com/tutorial", "How it works");
        Intent mail = click(nav, page, R.id.button_support);
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        // The tab mails through ACTION_VIEW on a mailto URI with empty subject and body, unlike
        // SettingsActivity, whose test below expects ACTION_SENDTO inside a chooser.
        assertEquals("mailto:support@example.com?&subject=&body=", mail.getDataString());
        page.findViewById(R.id.button_restore).performClick();
        // Restore starts no activity, so it is clicked directly rather than through click(), which
        // would return null here.
        assertEquals("Not implemented yet.", ShadowToast.getTextOfLatestToast());
        // A null title means the intent carries no EXTRA_TITLE at all; in this tab only the
        // tutorial page gets one.
        assertWebPage(click(nav, page, R.id.button_rules), "https://example.com/terms", null);
        assertWebPage(click(nav, page, R.id.button_privacy), "https://example.com/privacy", null);

        Intent chooser = click(nav, page, R.id.button_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share the app", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real ACTION_SEND intent, whose text is the Play Store link of this
        // package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.gartenia.lrpresets",
                share.getStringExtra(Intent.EXTRA_TEXT));

        Intent instagram = click(nav, page, R.id.button_instagram);
        assertEquals(Intent.ACTION_VIEW, instagram.getAction());
        assertEquals("https://example.com/instagram", instagram.getDataString());
        // From here on, startActivity throws ActivityNotFoundException for an intent nothing
        // resolves, so the second click must take the app's fallback: the same link in
        // WebViewActivity with no title.
        shadowOf(app()).checkActivities(true); // no app on this device opens the link
        assertWebPage(click(nav, page, R.id.button_instagram), "https://example.com/instagram", null);
    }

    @Test
    public void settingsScreenMailsSupportThroughChooser() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Intent chooser = click(activity, R.id.button_support);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
        activity.findViewById(R.id.button_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPagesLoadTheirPathUnderTheirTitle() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertWebPage(open(click(settings, R.id.button_how)), "https://example.com/tutorial", "How it works");
        // The terms intent carries no title, and the page shows that as empty text, not null.
        assertWebPage(open(click(settings, R.id.button_rules)), "https://example.com/terms", "");
        WebViewActivity.showHowTo(settings); // the pack screen's entry point
        // showHowTo was started from the settings activity, so its intent is read from that
        // activity's shadow.
        assertWebPage(open(shadowOf(settings).getNextStartedActivity()), "https://example.com/tutorial", "How it works");

        WebViewActivity privacy = open(click(settings, R.id.button_privacy));
        assertWebPage(privacy, "https://example.com/privacy", "");
        privacy.findViewById(R.id.button_back).performClick();
        assertTrue(privacy.isFinishing());
        // Back must finish the page with RESULT_CANCELED, the code an activity returns when it
        // sets no other result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(privacy).getResultCode());
    }

    @Test
    public void openingPackLogsAnalyticsEvent() throws Exception {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        RecyclerView list = fragment(nav, PresetsFragment.class).requireView().findViewById(R.id.recycler_view);
        // The list fills and binds its click listeners after setup, so the test waits for both
        // before clicking the first row.
        idleUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).hasOnClickListeners());
        list.getChildAt(0).performClick();
        // The whole log line under tag FA must match exactly, including the item_name text built
        // from the first pack, so any change in its wording fails the test.
        assertTrue(ShadowLog.getLogsForTag("FA").stream().anyMatch(log -> log.msg.equals(
                "Logging event: name=select_item, params={item_name=Moody Blue free? false id 2 active purchase ? false}")));
    }

    /** Clicks a view and returns the intent that it started. */
    private static Intent click(Activity activity, View root, int id) {
        root.findViewById(id).performClick();
        // Takes the oldest unread started intent, or null if there is none, so an intent left
        // unread earlier would be returned instead of this click's.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent click(Activity activity, int id) {
        return click(activity, activity.getWindow().getDecorView(), id);
    }

    private static void assertWebPage(Intent intent, String url, String title) {
        assertEquals(WEB, intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("EXTRA_URL"));
        assertEquals(title, intent.getStringExtra("EXTRA_TITLE"));
    }

    private static void assertWebPage(WebViewActivity page, String url, String title) {
        assertEquals(title, ((TextView) page.findViewById(R.id.text_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    private static WebViewActivity open(Intent intent) {
        assertEquals(WEB, intent.getComponent().getClassName());
        // The intent is passed to buildActivity so that its URL and title extras reach onCreate.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }
}
