/*
 * Robolectric tests that open the pack screen and drive it through its pages, the hold-to-compare
 * images, the purchase flow, and the Open, download, share and rate-us path. open builds
 * PresetInfoActivity from a given intent and waits until its open button exists. openGoldenHour
 * builds that intent the way callers do: it serializes a Preset with Gson, passes it to
 * PresetInfoActivity.show from a throwaway activity, and takes the intent that activity started.
 * Settings such as the rate-us threshold and the tutorial flag go through AppSettings and must be
 * set before the screen is opened. Downloads are compared byte for byte with the stub DNG files
 * under stubs/data.
 */
package com.gartenia.lrpresets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.gartenia.lrpresets.model.AppSettings;
import com.gartenia.lrpresets.model.Preset;
import com.gartenia.lrpresets.ui.activities.NavigationActivity;
import com.gartenia.lrpresets.ui.activities.PresetInfoActivity;
import com.gartenia.lrpresets.ui.activities.SubscriptionsActivity;
import com.gartenia.lrpresets.ui.fragments.PresetsFragment;
import com.gartenia.lrpresets.ui.fragments.RateUsFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The pack screen (pager, before/after on hold, Get, Open with tutorial, download, share, rate-us). */
@Config(qualifiers = "w411dp-h891dp")
public class PresetInfoTest extends AppTestCase {

    /**
     * Held as MyApp so that shadowOf(app) can read activities started from the application
     * context, which is where list rows and the share step start them.
     */
    private final MyApp app = ApplicationProvider.getApplicationContext();

    private PresetInfoActivity open(Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume in one call, so the returned
        // screen is already visible.
        PresetInfoActivity pack = Robolectric.buildActivity(PresetInfoActivity.class, intent).setup().get();
        // The open button is looked up only after idling, because tests that click it right away
        // would otherwise get null.
        idleUntil(() -> pack.findViewById(R.id.button_open) != null);
        return pack;
    }

    private PresetInfoActivity openGoldenHour(String presets) throws InterruptedException {
        Preset preset = new Preset();
        preset.setName("Golden Hour");
        preset.setPresets(presets);
        // show needs a real activity to start from; its recorded start is what reaches
        // PresetInfoActivity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PresetInfoActivity.show(caller, new Gson().toJson(preset), true);
        return open(shadowOf(caller).getNextStartedActivity());
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // A single event at (10, 10), inside the view, with the same down and event time; the
        // callers send DOWN and UP as separate calls so the test can idle while the finger is
        // held.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void packFromListShowsPagesHoldShowsBeforeAndGetUnlocksAfterPurchase() throws Exception {
        // The test starts from the real pack list rather than a built intent, so it covers the
        // extras that a list row passes.
        NavigationActivity main = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        RecyclerView list = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // If no PresetsFragment is attached, list stays null and the wait below fails.
            if (fragment instanceof PresetsFragment) list = fragment.requireView().findViewById(R.id.recycler_view);
        }
        // Copied into an effectively final local so that the lambda can capture it.
        RecyclerView rows = list;
        // The third row must have its click listener before the click, otherwise performClick does
        // nothing and no intent is queued.
        idleUntil(() -> rows.getChildCount() == 3 && rows.getChildAt(2).hasOnClickListeners());
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The third row is Golden Hour, which PresetsTest shows third in the list order.
        rows.getChildAt(2).performClick();
        PresetInfoActivity pack = open(shadowOf(app).getNextStartedActivity());

        assertEquals("Golden Hour", text(pack, R.id.text_name));
        assertEquals("3 presets", text(pack, R.id.text_count));
        assertEquals(3, ((ViewPager2) pack.findViewById(R.id.view_pager)).getAdapter().getItemCount());
        // The page label is the pack name plus the 1-based page number.
        assertEquals("Golden Hour 1", text(pack, R.id.text_position));
        // A locked pack offers Get and the get-all button until a purchase comes back.
        assertEquals("Get", text(pack, R.id.button_open));
        assertEquals(View.VISIBLE, pack.findViewById(R.id.button_get_all_presets).getVisibility());

        ImageView after = pack.findViewById(R.id.after);
        ImageView before = pack.findViewById(R.id.before);
        // Both images must hold loaded bitmaps first, or the alpha checks would test an empty
        // view.
        idleUntil(() -> after.getDrawable() instanceof BitmapDrawable && before.getDrawable() instanceof BitmapDrawable);
        touch(after, MotionEvent.ACTION_DOWN);
        // After 600 ms of holding, the after image is fully transparent, so the before image shows
        // through.
        idle(600);
        assertEquals(0f, after.getAlpha(), 0f);
        // Releasing brings the after image back to full alpha within 300 ms.
        touch(after, MotionEvent.ACTION_UP);
        idle(300);
        assertEquals(1f, after.getAlpha(), 0f);

        pack.findViewById(R.id.button_open).performClick();
        // Get starts SubscriptionsActivity for a result rather than with a plain start.
        Intent subscriptions = shadowOf(pack).getNextStartedActivityForResult().intent;
        assertEquals(SubscriptionsActivity.class.getName(), subscriptions.getComponent().getClassName());
        // A RESULT_OK reply counts as a purchase: get-all hides at once and the button turns to
        // Open after idling.
        shadowOf(pack).receiveResult(subscriptions, Activity.RESULT_OK, null);
        assertEquals(View.GONE, pack.findViewById(R.id.button_get_all_presets).getVisibility());
        idleUntil(() -> text(pack, R.id.button_open).equals("Open"));
    }

    @Test
    public void openShowsTutorialFirstThenSharesTheDngAndAsksRatingAfterNDownloads() throws Exception {
        // With a threshold of 2, the second download in this test is the one that brings rate-us.
        AppSettings.setRateLaunchesAfterDownload(2);
        PresetInfoActivity pack = openGoldenHour("golden1;golden2;golden3");
        FragmentManager fragments = pack.getSupportFragmentManager();
        // The downloading text sits inside the overlay, so its parent is the view whose visibility
        // is checked.
        View overlay = (View) pack.findViewById(R.id.text_downloading).getParent();

        pack.findViewById(R.id.button_open).performClick();
        idle(100);
        // On the first Open, the look tutorial dialog shows instead of a download.
        DialogFragment tutorial = (DialogFragment) fragments.findFragmentByTag("look_tutorial");
        assertNotNull(tutorial);
        // The tutorial's own open button continues into the download.
        tutorial.getDialog().findViewById(R.id.button_open).performClick();
        idle(100);

        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is named pack name, underscore, first preset name, ".dng", and is exposed
        // through the FileProvider with the space encoded as %20.
        assertEquals("content://com.gartenia.lrpresets.fileprovider/presets/Golden%20Hour_golden1.dng", uri.toString());
        File dng = new File(pack.getFilesDir(), "Golden Hour_golden1.dng");
        byte[] expected = Files.readAllBytes(new File("stubs/data/storage/1.0/presets/dng/golden1.dng").toPath());
        assertArrayEquals(expected, Files.readAllBytes(dng.toPath()));
        assertEquals(View.GONE, overlay.getVisibility());
        // After the first download no rate-us fragment is in the container yet.
        assertNull(fragments.findFragmentById(R.id.container_fragments));

        // the second Open downloads at once, and this second download brings the rate-us screen
        pack.findViewById(R.id.button_open).performClick();
        idle(100);
        // The tutorial is shown only once, so the second Open skips it.
        assertNull(fragments.findFragmentByTag("look_tutorial"));
        assertEquals(Intent.ACTION_SEND, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(fragments.findFragmentById(R.id.container_fragments) instanceof RateUsFragment);
    }

    @Test
    public void missingDngShowsErrorAndHidesOverlay() throws Exception {
        // Marking the tutorial as seen makes Open go straight to the download.
        AppSettings.setLookTutorialOpened(true);
        // No stub DNG exists for this name, so the download fails.
        PresetInfoActivity pack = openGoldenHour("missing1");
        pack.findViewById(R.id.button_open).performClick();
        idle(100);
        assertEquals(pack.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ((View) pack.findViewById(R.id.text_downloading).getParent()).getVisibility());
        // A failed download starts no share intent.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
