/*
 * Robolectric tests of the filters flow, from the main screen's Add button through
 * ApplyFilterActivity's photo pick, category tabs, LUT thumbnails and filter taps to saving, plus
 * unit checks of MyFilter and FiltersAdapter.getFileSize. openWithPhoto answers the activity's
 * pick request with a solid PNG. applyFilter taps a thumbnail through the window and waits for the
 * big image to get a new bitmap, returning its centre pixel. A pixel equal to PHOTO_COLOR means
 * the unfiltered photo; a different one means a LUT changed it. Test data comes from the stub
 * database file under stubs.data, which one test swaps for an edited copy.
 */
package com.gartenia.lrpresets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingClient;
import com.gartenia.lrpresets.model.MyFilter;
import com.gartenia.lrpresets.ui.activities.ApplyFilterActivity;
import com.gartenia.lrpresets.ui.activities.NavigationActivity;
import com.gartenia.lrpresets.ui.activities.PurchaseAllActivity;
import com.gartenia.lrpresets.ui.adapters.FiltersAdapter;
import com.gartenia.lrpresets.ui.fragments.FilterFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

/**
 * The filters screen and the rules it rests on. Legacy graphics keep pixels only in bitmaps nothing was drawn
 * into: the photo is as wide as the big image view and 120 high, so its thumbnail source (a plain 120x120
 * crop) and the filtered photo Glide shows (already fitting, so not redrawn) keep theirs.
 */
public class FiltersTest extends AppTestCase {

    /**
     * The fill of every generated photo and the baseline for pixel comparisons.
     */
    private static final int PHOTO_COLOR = 0xff806040;

    /** Plays the media scanner: reports each scanned file back (Robolectric's own scanner never answers). */
    @Implements(MediaScannerConnection.class)
    public static class AnsweringScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // Answers inside the scanFile call itself, with a file URI per path, so the save
            // code's completion callback runs before scanFile returns.
            for (String path : paths) callback.onScanCompleted(path, Uri.fromFile(new File(path)));
        }
    }

    @Test
    public void addPhotoShowsLutThumbnailsTapAppliesFilterAndFreeSaveOpensPurchase() throws Exception {
        // setup runs the activity to resumed and visible, so its views are laid out before the
        // clicks.
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        nav.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.filters);
        View page = fragment(nav, FilterFragment.class).requireView();
        // The tap must hide the add-photo hint and start ApplyFilterActivity; that intent is then
        // replayed through openWithPhoto.
        page.findViewById(R.id.button_add).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.text_add_photo).getVisibility());
        Intent started = shadowOf(nav).getNextStartedActivity();
        assertEquals(ApplyFilterActivity.class.getName(), started.getComponent().getClassName());

        ApplyFilterActivity activity = openWithPhoto(started);
        // Thumbnails are loaded on Glide's threads, so the test polls until items 1 and 2 show
        // bitmaps.
        idleUntil(() -> thumbnail(activity, 1) != null && thumbnail(activity, 2) != null);
        TabLayout tabs = activity.binding.tabCategories;
        assertEquals(2, tabs.getTabCount());
        assertEquals("Warm", tabs.getTabAt(0).getText().toString());
        assertEquals("Cool", tabs.getTabAt(1).getText().toString());
        assertNotNull(thumbnail(activity, 0));
        assertEquals("None", title(activity, 0));
        assertEquals("W1", title(activity, 1));
        assertEquals("W2", title(activity, 2));

        // W1 and W2 must each change the centre pixel and give different colours, so each tap
        // applies its own LUT rather than reusing the last one.
        int warm1 = applyFilter(activity, 1);
        assertNotEquals(PHOTO_COLOR, warm1);
        assertEquals(PHOTO_COLOR, applyFilter(activity, 0)); // "None" shows the original photo again
        int warm2 = applyFilter(activity, 2);
        assertNotEquals(PHOTO_COLOR, warm2);
        assertNotEquals(warm1, warm2);

        // Without a purchase, Save starts PurchaseAllActivity for a result instead of saving.
        activity.binding.buttonSave.performClick();
        Intent purchase = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PurchaseAllActivity.class.getName(), purchase.getComponent().getClassName());
    }

    @Test
    @Config(shadows = AnsweringScanner.class)
    public void premiumSaveWritesJpegToPicturesAndSnackbarOpensIt() throws Exception {
        // The one-time product counts as bought for this test only; AppTestCase clears it
        // afterwards.
        BillingClient.addTestPurchase("com.gartenia.lrpresets.onetime", BillingClient.ProductType.INAPP, true);
        Context app = ApplicationProvider.getApplicationContext();
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ApplyFilterActivity activity = openWithPhoto(new Intent(app, ApplyFilterActivity.class));
        // Item 3 is the first Cool filter; the check only needs it to change the photo.
        assertNotEquals(PHOTO_COLOR, applyFilter(activity, 3));

        activity.binding.buttonSave.performClick();
        // A premium save starts no activity; success is recognized by the message text shown in
        // the window.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        idleUntil(() -> find(activity.getWindow().getDecorView(), "Photo saved to Pictures") != null);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Presets & Filters");
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("LPR_\\d{14}\\.jpg"));
        // The format is read from the file's bytes, so an image of another format under a .jpg
        // name would fail here.
        ImageReader reader = ImageIO.getImageReaders(ImageIO.createImageInputStream(saved[0])).next();
        assertEquals("jpeg", reader.getFormatName().toLowerCase());
        reader.setInput(ImageIO.createImageInputStream(saved[0]));
        assertEquals(1080, reader.getWidth(0)); // the photo, fitted into 1080x1920
        // The saved photo keeps its aspect ratio: it is image-view-wide by 120, so at 1080 wide
        // its height is round(120 × 1080 / width); a 540-pixel view would give 240.
        assertEquals(Math.round(120 * 1080f / activity.binding.image.getWidth()), reader.getHeight(0));

        // The snackbar's Open action must view the saved file through a file URI with the JPEG
        // type.
        find(activity.getWindow().getDecorView(), "Open").performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(saved[0]), open.getData());
        assertEquals("image/jpeg", open.getType());
    }

    /** Slips mend: tab k scrolls the list to the first filter of category k (the list starts with "None"). */
    @Test
    public void filterTabScrollsToFirstFilterOfItsCategory() throws Exception {
        // The sample data with five filters in "Cool": it still starts at item 3, the list can scroll past it,
        // and a position counted from the category's end would differ.
        String sample = System.getProperty("stubs.data");
        // The edited copy lives in a temp directory that stubs.data points to; the finally block
        // restores the property and deletes both paths even when an assertion fails.
        Path data = Files.createTempDirectory("filters-data");
        Path database = data.resolve("database.json");
        String json = new String(Files.readAllBytes(
                new File(sample == null ? "stubs/data" : sample, "database.json").toPath()), StandardCharsets.UTF_8);
        // Cool's filters go from two ids to five, so the list holds 8 items: None, two Warm, then
        // five Cool at positions 3 to 7.
        Files.write(database, json.replace("\"filters\": \"3;4\"", "\"filters\": \"3;4;1;2;3\"")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubs.data", data.toString());
        try {
            ApplyFilterActivity activity = openWithPhoto(
                    new Intent(ApplicationProvider.getApplicationContext(), ApplyFilterActivity.class));
            RecyclerView list = activity.binding.recyclerFilters;
            assertEquals(8, list.getAdapter().getItemCount());
            LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();

            // Each select gets 2 s of looper time for the scroll to settle before the first fully
            // visible item is read.
            activity.binding.tabCategories.getTabAt(1).select();
            idle(2000);
            // None and the two Warm filters put Cool's first filter at 3, whatever Cool's length.
            assertEquals(3, layout.findFirstCompletelyVisibleItemPosition());
            activity.binding.tabCategories.getTabAt(0).select();
            idle(2000);
            // Warm's first filter is 1, after None, not 0.
            assertEquals(1, layout.findFirstCompletelyVisibleItemPosition());
        } finally {
            if (sample == null) System.clearProperty("stubs.data");
            else System.setProperty("stubs.data", sample);
            Files.delete(database);
            Files.delete(data);
        }
    }

    /** A thumbnail bound to another filter while its earlier LUT still loads keeps the filter it shows now. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void reboundThumbnailIgnoresItsEarlierFiltersLut() throws Exception {
        MyFilter warm = new MyFilter();
        warm.setId(1);
        MyFilter missing = new MyFilter(); // no LUT file
        missing.setId(99);
        // Items 1 and 3 share the warm filter, item 2 has no LUT, and item 0 is null.
        FiltersAdapter adapter = new FiltersAdapter(app(), Arrays.asList(null, warm, missing, warm),
                new ArrayList<>(Arrays.asList(0, 0, 1, 0)));
        Bitmap photo = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO_COLOR);
        adapter.setOriginalBitmap(photo);
        List<Integer> clicked = new ArrayList<>();
        adapter.setListener((position, lut) -> clicked.add(position));
        RecyclerView.Adapter raw = adapter;
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(app(), R.style.AppTheme));
        // rebound is bound to item 1 and at once to item 2, so its warm LUT load is still under
        // way; other then asks for that same LUT.
        RecyclerView.ViewHolder rebound = raw.onCreateViewHolder(parent, 0);
        RecyclerView.ViewHolder other = raw.onCreateViewHolder(parent, 0);
        raw.onBindViewHolder(rebound, 1);
        raw.onBindViewHolder(rebound, 2);
        raw.onBindViewHolder(other, 3); // the same LUT as item 1, asked for after it
        // The wait ends when other has a click listener, set once its LUT is ready; the extra 200
        // ms gives rebound's stale load time to deliver too.
        idleUntil(other.itemView::hasOnClickListeners);
        idle(200);
        rebound.itemView.performClick();
        // rebound now shows the filter without a LUT, so a tap reaches no listener; any recorded
        // position would mean the stale LUT re-armed it.
        assertEquals(Collections.emptyList(), clicked);
    }

    @Test
    public void myFilterReadsIdAndCountsFilters() {
        List<MyFilter> categories = new ArrayList<>();
        // Reads the stub database's filters node; the listener fills categories when the looper
        // runs below.
        FirebaseDatabase.getInstance().getReference("filters").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) categories.add(child.getValue(MyFilter.class));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        idle(100);
        assertEquals(2, categories.size());
        assertEquals(1, categories.get(0).getId()); // slips mend: "id" maps to the id
        assertEquals(2, categories.get(1).getId());
        assertEquals(2, categories.get(1).getFiltersCount());

        MyFilter filter = new MyFilter();
        int[] counts = new int[7];
        // The inputs cover null, empty, a single id, three ids with and without a trailing
        // semicolon, separators only, and a leading separator; counts[i] holds the result for
        // values[i].
        String[] values = {null, "", "12", "3;7;12", "3;7;12;", ";;;", ";15"};
        for (int i = 0; i < values.length; i++) {
            filter.setFilters(values[i]);
            counts[i] = filter.getFiltersCount();
        }
        assertArrayEquals(new int[]{0, 0, 0, 3, 3, 0, 2}, counts);
    }

    @Test
    public void fileSizeUses1024Units() {
        // Zero and negative sizes give a bare 0; from 1024 up each unit is 1024 of the one below,
        // so 1536 bytes is 1.5 KB and 2 × 1024² bytes is 2 MB.
        assertEquals("0", FiltersAdapter.getFileSize(0));
        assertEquals("0", FiltersAdapter.getFileSize(-5));
        assertEquals("1,023 B", FiltersAdapter.getFileSize(1023));
        assertEquals("1 KB", FiltersAdapter.getFileSize(1024));
        assertEquals("1.5 KB", FiltersAdapter.getFileSize(1536));
        assertEquals("2 MB", FiltersAdapter.getFileSize(2L * 1024 * 1024));
        assertEquals("1 GB", FiltersAdapter.getFileSize(1024L * 1024 * 1024));
    }

    /** Starts the filter screen and answers its photo picker with a solid-colour PNG. */
    private static ApplyFilterActivity openWithPhoto(Intent intent) throws Exception {
        // setup lays out the screen, so the big image view already has the width the photo is
        // built from.
        ApplyFilterActivity activity = Robolectric.buildActivity(ApplyFilterActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        // As wide as the big image view; the save test derives the saved height from that width.
        Bitmap photo = Bitmap.createBitmap(activity.binding.image.getWidth(), 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO_COLOR);
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the PNG as the pick result; clearing afterwards leaves only activities started
        // by later taps for getNextStartedActivity.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(activity).clearNextStartedActivities();
        // The photo must show unchanged before any filter, which makes PHOTO_COLOR the baseline
        // for later comparisons.
        assertEquals(PHOTO_COLOR, pixel(activity.binding.image));
        idle(100); // the filters database answers
        return activity;
    }

    /** Touches a thumbnail once its LUT has been applied, waits for the photo to change and returns its new colour. */
    private static int applyFilter(ApplyFilterActivity activity, int position) throws Exception {
        RecyclerView list = activity.binding.recyclerFilters;
        // Scrolling makes the holder exist; the wait then ensures its LUT thumbnail is in before
        // the tap.
        list.scrollToPosition(position);
        idleUntil(() -> thumbnail(activity, position) != null);
        // Kept to detect change by identity: the wait ends only when a different bitmap drawable
        // is set.
        Drawable before = activity.binding.image.getDrawable();
        // A finger's tap through the window, so a view left over the screen would take it.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        int[] at = new int[2];
        item.getLocationInWindow(at);
        // The item's centre in window coordinates.
        float x = at[0] + item.getWidth() / 2f, y = at[1] + item.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 50 ms after down at the same point, so the tap counts as a click.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idleUntil(() -> shown(activity.binding.image) && activity.binding.image.getDrawable() != before);
        return pixel(activity.binding.image);
    }

    /** The thumbnail's image view once it shows a bitmap, else null. */
    private static ImageView thumbnail(ApplyFilterActivity activity, int position) {
        // Null when the item has no laid-out holder, for example when it is off screen.
        RecyclerView.ViewHolder holder = activity.binding.recyclerFilters.findViewHolderForAdapterPosition(position);
        if (holder == null) return null;
        ImageView image = holder.itemView.findViewById(R.id.image);
        return shown(image) ? image : null;
    }

    private static boolean shown(ImageView image) {
        Drawable drawable = image.getDrawable();
        // A placeholder or other non-bitmap drawable counts as not shown.
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null;
    }

    private static String title(ApplyFilterActivity activity, int position) {
        return text(activity.binding.recyclerFilters.findViewHolderForAdapterPosition(position).itemView, R.id.text_title);
    }

    /** The colour at the centre of an image view's bitmap. */
    private static int pixel(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The centre pixel; for a 120-high photo that is row 60.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
