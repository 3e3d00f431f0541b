/*
 * Drives the app end to end under Robolectric and checks which screen each step opens. launch()
 * starts the activity named by the package's launch intent, runs the looper for five seconds, then
 * reads the next started intent, so most tests assert on that intent's class name. Remote config
 * is steered through the "stubs.data" system property: useRemoteConfig points it at a temporary
 * folder holding the sample billing file and an optional config file, and resetData clears it
 * after each test. settings() snapshots what AppSettings returns so a test can compare values
 * before and after a fetch. The onboarding and push tests click views directly and inspect the
 * intents and notifications they produce.
 */
package com.gartenia.lrpresets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.gartenia.lrpresets.fcm.FirebaseMessagingService;
import com.gartenia.lrpresets.model.AppSettings;
import com.gartenia.lrpresets.model.RemoteConfig;
import com.gartenia.lrpresets.ui.activities.NavigationActivity;
import com.gartenia.lrpresets.ui.activities.OnBoardingActivity;
import com.gartenia.lrpresets.ui.activities.WebViewActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Launch, onboarding with its paywall, remote config and push messages. */
public class LaunchFlowTest extends AppTestCase {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so a config copy lives for
     * one test only.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void resetData() {
        // If this were not cleared, later tests would stay pointed at this test's folder, which
        // the rule has already deleted.
        System.clearProperty("stubs.data");
    }

    /** Starts the app as the launcher does and returns the screen it opens next. */
    private static Intent launch() throws Exception {
        // Taking the entry activity from the package's launch intent means the test follows the
        // manifest rather than naming the first screen.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The intent carries only a class name, so the class is loaded by name and narrowed to
        // Activity; setup() runs create, start, post-create, resume and visible.
        Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup();
        // 5000 ms of looper time lets the first screen finish its config load and any delayed
        // navigation before the started intent is read.
        idle(5000);
        // getNextStartedActivity removes the oldest queued intent, so a later launch() reads its
        // own intent only if no earlier one was left unread, and gets null if nothing was started.
        return shadowOf(app()).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // A null intent, or one with no component, throws here, so a launch that started nothing
        // fails the test at this point.
        return intent.getComponent().getClassName();
    }

    /** Points the stand-ins at a copy of the sample data whose remote config reads as given. */
    private void useRemoteConfig(String json) throws Exception {
        File dir = tmp.newFolder();
        // The billing file is always copied because the property replaces the whole data folder,
        // not just the config.
        Files.copy(new File("stubs/data/billing.json").toPath(), new File(dir, "billing.json").toPath());
        // Passing null leaves the config file out; the failed-fetch test relies on this.
        if (json != null) Files.writeString(new File(dir, "remote-config.json").toPath(), json);
        // The property is set only after both files are written, so a read never sees a
        // half-prepared folder.
        System.setProperty("stubs.data", dir.getPath());
    }

    /** What RemoteConfig saves, as AppSettings reads it back. */
    private static List<Object> settings() {
        // Order matters: lists are compared with equals, so the expected list in
        // remoteConfigSavesFetchedValuesOrDefaults must follow these 23 getters in this order.
        // Ints are autoboxed, so 3 matches Integer 3 but not 3L.
        return Arrays.asList(AppSettings.getRateMinLaunches(), AppSettings.getRateLaunchesAfterDecline(),
                AppSettings.getRateLaunchesAfterDownload(), AppSettings.isTutorialEnabled(),
                AppSettings.getTutorialPath(), AppSettings.getTermsPath(), AppSettings.getPrivacyPath(),
                AppSettings.getContactEmail(), AppSettings.getHoldActionsCount(), AppSettings.getShareToLrShowCount(),
                AppSettings.isLookLightroomEnabled(), AppSettings.isOnboardingEnabled(), AppSettings.getInstagramUrl(),
                AppSettings.getDiscountHours(), AppSettings.getSaveScreenTimer(),
                AppSettings.getSaveScreenTimerShowDefault(), AppSettings.getBannerShowStartIndex(),
                AppSettings.getScreenPictureIndex(), AppSettings.isSearchEnabled(), AppSettings.isHowItWorksEnabled(),
                AppSettings.isOpenPresetNewPath(), AppSettings.getFreeColor(), AppSettings.isFiltersEnabled());
    }

    // The splash loads the remote config, then opens the main screen.
    @Test
    public void launchOpensMainScreenAfterRemoteConfig() throws Exception {
        // With the unmodified sample data the first screen goes straight to NavigationActivity.
        assertEquals(NavigationActivity.class.getName(), screen(launch()));
        // The contact address comes from the fetched config, which shows the values were saved by
        // the time the next screen was started.
        assertEquals("support@example.com", AppSettings.getContactEmail());
        // The sample config has onboarding off, so the shown flag is never set.
        assertFalse(AppSettings.isOnboardingShown());
    }

    // Onboarding when it is on and not yet shown and nothing is bought; else the main screen.
    @Test
    public void launchShowsOnboardingOnceToFreeUsers() throws Exception {
        // The onboarding flag is flipped by an exact text replace. If the file's spacing around
        // the key changes, replace() changes nothing and the first assertion fails with the main
        // screen.
        String config = new String(Files.readAllBytes(new File("stubs/data/remote-config.json").toPath()));
        useRemoteConfig(config.replace("\"rta_onboarding_enabled\": false", "\"rta_onboarding_enabled\": true"));
        assertEquals(OnBoardingActivity.class.getName(), screen(launch()));
        // The first launch that shows onboarding also marks it shown.
        assertTrue(AppSettings.isOnboardingShown());
        // A second launch with the flag already set skips onboarding.
        assertEquals(NavigationActivity.class.getName(), screen(launch()));

        // Clearing the flag again leaves the purchase as the only reason left to skip onboarding.
        AppSettings.setOnBoardingShown(false);
        // Registers a subscription for the yearly product, so the launch sees a paying user.
        BillingClient.addTestPurchase("com.gartenia.lrpresets.12months", BillingClient.ProductType.SUBS, true);
        assertEquals(NavigationActivity.class.getName(), screen(launch()));
        // A subscriber skips onboarding without the flag being set, so onboarding could still
        // appear if the subscription lapses.
        assertFalse(AppSettings.isOnboardingShown());
    }

    // Error path: a failed fetch opens one main screen and leaves AppSettings' fallbacks.
    @Test
    public void launchWithFailedFetchOpensOneMainScreen() throws Exception {
        // Snapshot taken before this test triggers any fetch.
        List<Object> fallbacks = settings();
        // No config file in the folder, so the fetch fails.
        useRemoteConfig(null);
        assertEquals(NavigationActivity.class.getName(), screen(launch()));
        // launch() already consumed one intent; null here means the failure path queued no second
        // screen.
        assertNull("a second screen was started", shadowOf(app()).getNextStartedActivity());
        // A failed fetch saves nothing, so every getter still returns what it returned before.
        assertEquals(fallbacks, settings());
    }

    // Fetched values land in AppSettings; an empty config saves the XML defaults, which equal
    // AppSettings' own fallbacks.
    @Test
    public void remoteConfigSavesFetchedValuesOrDefaults() throws Exception {
        List<Object> fallbacks = settings();
        // Loads the config directly, without the first screen, then idles 100 ms so the
        // asynchronous result is saved before reading.
        RemoteConfig.loadRemoteConfig();
        idle(100);
        // Values line up with settings() order. For example, the first three are rate min launches
        // 3, launches after decline 5 and launches after download 2, and the 14th is discount
        // hours 24.
        assertEquals(Arrays.asList(3, 5, 2, true, "https://example.com/tutorial", "https://example.com/terms",
                "https://example.com/privacy", "support@example.com", 3, 2, false, false,
                "https://example.com/instagram", 24, 30, 2, 3, 1, true, true, true, "#4CAF50", true), settings());

        // An object with no keys. The second load must overwrite every value saved by the first
        // load, so the list returns to the snapshot taken at the start.
        useRemoteConfig("{}");
        RemoteConfig.loadRemoteConfig();
        idle(100);
        assertEquals(fallbacks, settings());
    }

    private static View page(OnBoardingActivity activity, int position) {
        // The tag follows the format the ViewPager fragment adapters give their pages. If a page
        // has not been created, findFragmentByTag returns null and this line throws.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).requireView();
    }

    // Three pages with Next and dots, then the paywall: plans, the store, terms and privacy, close.
    @Test
    public void onboardingPagesThenPaywall() {
        // Loads the config so the paywall's terms and privacy links carry the fetched URLs checked
        // below.
        RemoteConfig.loadRemoteConfig();
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        String[] titles = {"Over 700 presets for your photos", "New packs every week",
                "One tap to open a preset in your photo editor"};
        // Each pass checks page i, then taps its Next button. idle(300) lets the page change
        // settle before the next pass reads getCurrentItem.
        for (int i = 0; i < 3; i++) {
            assertEquals(i, pager.getCurrentItem());
            // The dots stay fully opaque on the three intro pages.
            assertEquals(1f, activity.findViewById(R.id.dots).getAlpha(), 0f);
            assertEquals(titles[i], text(page(activity, i), R.id.text_title));
            page(activity, i).findViewById(R.id.button_next).performClick();
            idle(300);
        }
        // Page 3 is the paywall, and the dots are hidden by alpha 0 rather than by visibility.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(0f, activity.findViewById(R.id.dots).getAlpha(), 0f);

        View paywall = page(activity, 3);
        // The yearly line is the total spread over twelve months: 39.99 / 12 = 3.3325, shown as
        // 3.33.
        assertEquals("Monthly plan - $4.99/month", text(paywall, R.id.text_monthly_price));
        assertEquals("Yearly plan - 3.33 $/month", text(paywall, R.id.text_once_price));
        assertEquals("$39.99", text(paywall, R.id.text_total_value));

        // Selecting monthly and pressing Continue starts the billing flow for the monthly product.
        // Response code 1 is the billing library's user-cancelled code.
        paywall.findViewById(R.id.card_monthly).performClick();
        paywall.findViewById(R.id.button_continue).performClick();
        idle(100);
        assertTrue(ShadowLog.getLogsForTag("PaywallFragment").stream().anyMatch(log ->
                log.msg.equals("responseCode 1 This store stand-in takes no payments: com.gartenia.lrpresets.1month not bought")));
        // A cancelled purchase opens no other screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
        paywall.findViewById(R.id.card_monthly).performClick(); // the cancelled flow selected the yearly plan
        // Once monthly is reselected, the explanation switches to the monthly wording.
        assertEquals("$4.99 a month, cancel anytime.", text(paywall, R.id.text_explain));

        TextView explain = paywall.findViewById(R.id.text_explain_2);
        Spanned terms = (Spanned) explain.getText();
        // The loop expects the terms link to come before the privacy link in this array.
        ClickableSpan[] links = terms.getSpans(0, terms.length(), ClickableSpan.class);
        String[] urls = {"https://example.com/terms", "https://example.com/privacy"};
        for (int i = 0; i < 2; i++) {
            // The span's onClick is called directly, which skips touch handling but runs the same
            // navigation.
            links[i].onClick(explain);
            Intent web = shadowOf(app()).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), screen(web));
            assertEquals(urls[i], web.getStringExtra("EXTRA_URL"));
        }

        // Closing the paywall opens the main screen and finishes onboarding, so back does not
        // return to it.
        paywall.findViewById(R.id.button_close).performClick();
        assertEquals(NavigationActivity.class.getName(), screen(shadowOf(app()).getNextStartedActivity()));
        assertTrue(activity.isFinishing());
    }

    // Every push posts a notification opening the main screen; a "daily" one opens the Daily tab.
    @Test
    public void pushMessagesPostNotifications() {
        // Only create() runs. Messages are then delivered by calling onMessageReceived directly,
        // not through Firebase.
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        NotificationManager manager = service.getSystemService(NotificationManager.class);

        service.onMessageReceived(new RemoteMessage(Collections.emptyMap(), "Hello", "News"));
        // Every message is posted under the same id, so each lookup reads the latest notification,
        // which replaces the one before.
        Notification plain = shadowOf(manager).getNotification(FirebaseMessagingService.NOTIFICATION_ID);
        assertEquals("Hello", plain.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // getSavedIntent reads the intent wrapped in the tap PendingIntent.
        Intent tap = shadowOf(plain.contentIntent).getSavedIntent();
        assertEquals(NavigationActivity.class.getName(), screen(tap));
        assertFalse(tap.hasExtra("EXTRA_DAILY"));

        // a data-only message has no notification part and still posts one
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("daily", "1"), null, null));
        Notification dataOnly = shadowOf(manager).getNotification(FirebaseMessagingService.NOTIFICATION_ID);
        // With no notification part, the posted notification has no title.
        assertNull(dataOnly.extras.getCharSequence(Notification.EXTRA_TITLE));
        assertTrue(shadowOf(dataOnly.contentIntent).getSavedIntent().getBooleanExtra("EXTRA_DAILY", false));

        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("daily", "1"), "Daily", "New preset"));
        Notification daily = shadowOf(manager).getNotification(FirebaseMessagingService.NOTIFICATION_ID);
        assertEquals("New preset", daily.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        tap = shadowOf(daily.contentIntent).getSavedIntent();
        assertTrue("the daily tap carries no EXTRA_DAILY", tap.getBooleanExtra("EXTRA_DAILY", false));

        // Opening the main screen with the daily tap intent must select pager page 1, the Daily
        // tab.
        NavigationActivity main = Robolectric.buildActivity(NavigationActivity.class, tap).setup().get();
        idle(100);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
