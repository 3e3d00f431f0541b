/*
 * Robolectric tests of the NavigationActivity pages that list packs and daily packs, together with
 * the adapter and AppSettings rules behind them. start builds the activity, keeps its controller
 * so that tests can pause, resume or restart it, finds the fragment of the requested class and
 * waits until every adapter item has a laid-out row. texts reads one TextView from each visible
 * row, and startedActivities drains the intents started from the application context and returns
 * the class names of the explicit ones. Adapter tests skip the activity: they create a holder
 * inside a themed FrameLayout and bind positions into it directly. The "stubs.data" system
 * property points the app at a different stub data folder.
 */
package com.gartenia.lrpresets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingClient;
import com.gartenia.lrpresets.model.AppSettings;
import com.gartenia.lrpresets.model.Preset;
import com.gartenia.lrpresets.ui.activities.NavigationActivity;
import com.gartenia.lrpresets.ui.activities.PresetInfoActivity;
import com.gartenia.lrpresets.ui.activities.SubscriptionsActivity;
import com.gartenia.lrpresets.ui.adapters.DailyPresetsAdapter;
import com.gartenia.lrpresets.ui.adapters.PresetsAdapter;
import com.gartenia.lrpresets.ui.fragments.DailyFragment;
import com.gartenia.lrpresets.ui.fragments.PresetsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The packs list, search, free-user prompts and the daily list, and the rules they rest on. */
@Config(qualifiers = "w411dp-h891dp")
public class PresetsTest extends AppTestCase {

    private static final long HOUR = 60 * 60 * 1000L;
    /**
     * Kept in a field because the tests drive the lifecycle after start returns.
     */
    private ActivityController<NavigationActivity> controller;

    /**
     * The folder and everything in it is deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private View start(Class<? extends Fragment> page) throws InterruptedException {
        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        View root = null;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            // If no fragment of that class is attached, root stays null and the lookup below
            // throws.
            if (page.isInstance(fragment)) root = fragment.requireView();
        }
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // The wait ends only when every item has a child view, so texts sees the whole list on
        // this tall screen size.
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return root;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The id must name a TextView in each row, otherwise the cast fails.
            result.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return result;
    }

    private static List<String> startedActivities() {
        List<String> result = new ArrayList<>();
        MyApp app = ApplicationProvider.getApplicationContext();
        // Reads until the queue is empty, so each call also clears it. Implicit intents such as
        // shares have no component and are skipped.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) result.add(i.getComponent().getClassName());
        }
        return result;
    }

    @Test
    public void packListShowsEnabledPacksInOrderWithNewBadgeCountsAndPreviews() throws Exception {
        RecyclerView list = start(PresetsFragment.class).findViewById(R.id.recycler_view);
        // In these rows the text_tutorial view carries the pack name.
        assertEquals(Arrays.asList("Moody Blue", "Clean White", "Golden Hour"), texts(list, R.id.text_tutorial));
        assertEquals(Arrays.asList("2 presets", "2 presets", "3 presets"), texts(list, R.id.text_count));
        TextView badge = list.getChildAt(0).findViewById(R.id.text_free);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("New", badge.getText().toString());
        // Golden Hour is not new, so its badge is gone rather than just empty.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.text_free).getVisibility());
        // Previews load asynchronously, so the test waits until every row holds a bitmap.
        idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                ImageView image = list.getChildAt(i).findViewById(R.id.image_preview);
                if (!(image.getDrawable() instanceof BitmapDrawable)) return false;
            }
            return true;
        });

        // a new view of the page (as back from the back stack) gets the list again
        PresetsFragment page = fragment(controller.get(), PresetsFragment.class);
        FragmentManager manager = controller.get().getSupportFragmentManager();
        // Detaching destroys the fragment's view and attaching creates a new one; commitNow
        // applies each step at once, so the new view must be filled again.
        manager.beginTransaction().detach(page).commitNow();
        manager.beginTransaction().attach(page).commitNow();
        RecyclerView again = page.requireView().findViewById(R.id.recycler_view);
        idleUntil(() -> again.getAdapter() != null && again.getChildCount() == 3);
    }

    // A recycled row or card opens its own pack, not the one it showed before
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void reboundRowsDropThePreviousPacksClick() throws Exception {
        // The first item has a preview that loads; the second has none, so its row never gets a
        // click listener of its own.
        Preset shown = preset("Moody Blue", null, null);
        shown.setId(2);
        Preset unloaded = preset("No Preview", null, null); // its preview is missing
        unloaded.setId(99);
        List<String> opened = new ArrayList<>();
        PresetsAdapter packs = new PresetsAdapter(Arrays.asList(shown, unloaded), Arrays.asList("a", "b"));
        packs.setListener((item, url) -> opened.add(item.getName()));
        DailyPresetsAdapter daily = new DailyPresetsAdapter(Arrays.asList(shown, unloaded), Arrays.asList("a", "b"));
        daily.setListener((item, ref) -> opened.add(item.getName()));
        // The theme is needed to inflate row layouts that read theme attributes.
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme));
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{packs, daily}) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            // The width is exact and the height unspecified, so the row measures to its natural
            // height.
            int width = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
            holder.itemView.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            holder.itemView.layout(0, 0, 1000, holder.itemView.getMeasuredHeight()); // so its preview can load
            adapter.onBindViewHolder(holder, 0);
            // Waits until the first pack's click listener is attached after its preview loads.
            idleUntil(holder.itemView::hasOnClickListeners);
            // Rebinding the same holder to the pack without a preview and then clicking must
            // record nothing. A listener left from the first bind would add "Moody Blue".
            adapter.onBindViewHolder(holder, 1);
            holder.itemView.performClick();
        }
        assertEquals(Collections.emptyList(), opened);
    }

    @Test
    public void searchFiltersShowsNothingFoundSuggestionsRecentAndNewestFirst() throws Exception {
        View root = start(PresetsFragment.class);
        RecyclerView list = root.findViewById(R.id.recycler_view);
        RecyclerView suggests = root.findViewById(R.id.recycler_suggests);
        EditText input = root.findViewById(R.id.input_search);
        View search = root.findViewById(R.id.button_search);
        // The search button shows while AppSettings has search on.
        assertEquals(View.VISIBLE, search.getVisibility());

        search.performClick();
        // Opening search lists the five default suggestions.
        idleUntil(() -> suggests.getChildCount() == 5);
        assertEquals(Arrays.asList("Summer", "Portrait", "Film", "Travel", "Moody"), texts(suggests, R.id.text_suggest));

        // Matching ignores case, so "moo" finds Moody Blue.
        input.setText("moo");
        idleUntil(() -> texts(list, R.id.text_tutorial).equals(Collections.singletonList("Moody Blue")));
        input.setText("zzz");
        // A query with no match shows both the nothing-found text and its hint.
        idleUntil(() -> root.findViewById(R.id.text_nothing_found).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, root.findViewById(R.id.text_nothing_hint).getVisibility());

        // the search is kept as a recent one and listed instead of the default suggestions
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search action saves "zzz" as a recent search.
        idle(300);
        root.findViewById(R.id.button_search_action).performClick();
        // On reopening, recent searches replace the default suggestions.
        idleUntil(() -> texts(suggests, R.id.text_suggest).equals(Collections.singletonList("zzz")));

        // This takes the first view with this id in the page, which is the Newest packs entry and
        // not a row of the suggestion list.
        TextView newest = root.findViewById(R.id.text_suggest);
        assertEquals("Newest packs", newest.getText().toString());
        newest.performClick();
        // Newest packs orders by created date, newest first, and clears the nothing-found text.
        idleUntil(() -> texts(list, R.id.text_tutorial).equals(Arrays.asList("Moody Blue", "Golden Hour", "Clean White")));
        assertEquals(View.GONE, root.findViewById(R.id.text_nothing_found).getVisibility());

        // search off: no search button
        AppSettings.setSearchEnabled(false);
        // The setting is read again on the restart and resume, so the button is hidden without a
        // new activity.
        controller.pause().stop().restart().resume();
        assertEquals(View.GONE, search.getVisibility());
    }

    // Error path: with no pack list, search still opens and closes
    @Test
    public void searchOpensAndClosesWhenPackListFailedToLoad() throws Exception {
        File data = tmp.newFolder();
        Files.copy(new File("stubs/data/billing.json").toPath(), new File(data, "billing.json").toPath());
        // Only billing data exists in this folder, so the pack list cannot load.
        System.setProperty("stubs.data", data.getPath()); // no database.json: the list load is cancelled
        try {
            NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
            idle(100);
            View root = fragment(nav, PresetsFragment.class).requireView();
            root.findViewById(R.id.button_search).performClick();
            idle(300);
            root.findViewById(R.id.button_close_search).performClick();
            idle(500);
            assertEquals(View.GONE, root.findViewById(R.id.container_search).getVisibility());
        } finally {
            // Cleared in finally so that later tests read the default stub folder even if this one
            // fails.
            System.clearProperty("stubs.data");
        }
    }

    // A free user gets the discount screen once N hours have passed and the banner after N checks
    @Test
    public void freeUserGetsDiscountScreenAfterHoursAndBannerAfterChecks() throws Exception {
        // The stored show date lies 25 hours in the past, so the discount screen is due at launch.
        AppSettings.setDiscountShowDate(System.currentTimeMillis() - 25 * HOUR);
        start(PresetsFragment.class);
        View banner = controller.get().findViewById(R.id.banner);
        idle(100);
        assertEquals(Collections.singletonList(SubscriptionsActivity.class.getName()), startedActivities());
        // The banner stays hidden on the launch that shows the discount screen.
        assertEquals(View.GONE, banner.getVisibility());
        // each purchase check (one per resume) counts once, up to the configured start index (3)
        for (int count = AppSettings.getBannerShownTimes(); count < 3; count++) {
            assertEquals(View.GONE, banner.getVisibility());
            controller.pause().resume();
            idle(100);
            assertEquals(count + 1, AppSettings.getBannerShownTimes());
        }
        assertEquals(View.GONE, banner.getVisibility());
        controller.pause().resume();
        idle(100);
        // Once the count has reached 3, the next check shows the banner and the count stays at 3.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(3, AppSettings.getBannerShownTimes());
        // the show date was reset, so the discount screen does not come again
        assertEquals(Collections.emptyList(), startedActivities());
    }

    @Test
    public void premiumUserGetsNeitherDiscountScreenNorBanner() throws Exception {
        // The active 12-month subscription makes this user premium.
        BillingClient.addTestPurchase("com.gartenia.lrpresets.12months", BillingClient.ProductType.SUBS, true);
        long shown = System.currentTimeMillis() - 25 * HOUR;
        AppSettings.setDiscountShowDate(shown);
        // A count above 3 would show the banner to a free user, so its absence here comes from the
        // purchase.
        AppSettings.setBannerShownTimes(5);
        start(PresetsFragment.class);
        idle(1000);
        assertEquals(Collections.emptyList(), startedActivities());
        assertEquals(View.GONE, controller.get().findViewById(R.id.banner).getVisibility());
        // For a premium user the stored show date is left unchanged.
        assertEquals(shown, AppSettings.getDiscountShowDate());
    }

    @Test
    public void dailyListShowsDatesAndOpensUnlockedPack() throws Exception {
        RecyclerView list = start(DailyFragment.class).findViewById(R.id.recycler_view);
        // Selects the daily page in the navigation so that its list is the one on screen.
        controller.get().findViewById(R.id.daily).performClick();
        assertEquals(Arrays.asList("Spring Bloom", "Autumn Walk"), texts(list, R.id.text_tutorial));
        assertEquals(Arrays.asList("Tuesday, 2 April", "Monday, 14 October"), texts(list, R.id.text_date));
        View autumn = list.getChildAt(1);
        idleUntil(autumn::hasOnClickListeners);
        // Drains earlier intents so that the next one read comes from the card click.
        startedActivities();
        autumn.performClick();

        MyApp app = ApplicationProvider.getApplicationContext();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PresetInfoActivity.class.getName(), intent.getComponent().getClassName());
        PresetInfoActivity pack = Robolectric.buildActivity(PresetInfoActivity.class, intent).setup().get();
        assertEquals("Autumn Walk", ((TextView) pack.findViewById(R.id.text_name)).getText().toString());
        // A daily pack is unlocked: no get-all button, and the main button reads Open.
        assertEquals(View.GONE, pack.findViewById(R.id.button_get_all_presets).getVisibility());
        idleUntil(() -> pack.findViewById(R.id.button_open) != null);
        assertEquals("Open", ((TextView) pack.findViewById(R.id.button_open)).getText().toString());
        // a daily pack's pages show the pack name without a number
        assertEquals("Autumn Walk", ((TextView) pack.findViewById(R.id.text_position)).getText().toString());

        // each card hands on its own pack's database reference
        List<String> refs = new ArrayList<>();
        ((DailyPresetsAdapter) list.getAdapter()).setListener((item, ref) -> refs.add(ref));
        list.getChildAt(0).performClick();
        // The first card passes its own database reference, not the second card's.
        assertEquals(Collections.singletonList("https://presets-db.example/daily/day02"), refs);
    }

    @Test
    public void recentSearchesKeepFiveNewestWithoutDuplicates() {
        AppSettings.addRecentString("one");
        // Recent searches are stored as one string, newest first, each entry followed by ";".
        assertEquals("one;", AppSettings.getRecentString());
        AppSettings.addRecentString("one");
        // Adding an entry that is already there leaves the string unchanged.
        assertEquals("one;", AppSettings.getRecentString());
        for (String s : new String[]{"two", "three", "four", "five"}) AppSettings.addRecentString(s);
        assertEquals("five;four;three;two;one;", AppSettings.getRecentString());
        AppSettings.addRecentString("six");
        // A sixth entry goes in front and the oldest ("one") drops, keeping five.
        assertEquals("six;five;four;three;two;", AppSettings.getRecentString());
    }

    @Test
    public void discountShowHoursCountsWholeHoursSinceTheStoredDate() {
        // With no stored date the result is 0.
        assertEquals(0, AppSettings.getDiscountShowHours());
        AppSettings.setDiscountShowDate(System.currentTimeMillis() - 150 * 60 * 1000L);
        // 150 minutes is 2.5 hours and reads as 2, so partial hours are dropped.
        assertEquals(2, AppSettings.getDiscountShowHours());
        AppSettings.setDiscountShowDate(System.currentTimeMillis() + 150 * 60 * 1000L);
        // A date 150 minutes ahead gives -2: the count rounds toward zero, not down.
        assertEquals(-2, AppSettings.getDiscountShowHours());
    }

    private static Preset preset(String name, String description, String created) {
        Preset preset = new Preset();
        preset.setName(name);
        preset.setDescription(description);
        preset.setCreatedDate(created);
        return preset;
    }

    /** Binds every row of the adapter into one holder and reads the given text. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<String> rows(RecyclerView.Adapter adapter, int id) {
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme));
        // One holder is created and rebound for every position, so only the last bound values stay
        // in its views.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        List<String> result = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.onBindViewHolder(holder, i);
            result.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return result;
    }

    private static List<String> search(PresetsAdapter adapter, String query) throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        // Filtering runs asynchronously; the completion callback sets the flag that the wait
        // checks.
        adapter.getFilter().filter(query, count -> done.set(true));
        idleUntil(done::get);
        return rows(adapter, R.id.text_tutorial);
    }

    @Test
    public void presetsAdapterSearchMatchesAnyFieldIgnoringCaseOrListsNewestFirst() throws Exception {
        PresetsAdapter adapter = new PresetsAdapter(new ArrayList<>(Arrays.asList(
                preset("Golden Hour", "Warm sunset tones", "2024-06-01T10:00:00.000Z"),
                preset("Moody Blue", "Deep blues for city nights", "2024-09-15T12:00:00.000Z"),
                preset("Clean White", "Bright whites", "2024-03-10T09:00:00.000Z"))), Arrays.asList("a", "b", "c"));
        // Descriptions are searched too, and case is ignored.
        assertEquals(Collections.singletonList("Moody Blue"), search(adapter, "CITY Nights"));
        // A partial word matches ("WHIT" finds "Bright whites").
        assertEquals(Collections.singletonList("Clean White"), search(adapter, "WHIT"));
        assertEquals(Collections.emptyList(), search(adapter, "zzz"));
        // "Newest packs", in any case, is a keyword: it lists every pack by created date, newest
        // first, instead of searching text.
        assertEquals(Arrays.asList("Moody Blue", "Golden Hour", "Clean White"), search(adapter, "NEWEST packs"));
        adapter.cancelFilter();
        // cancelFilter brings back the full list in the order it was given.
        assertEquals(Arrays.asList("Golden Hour", "Moody Blue", "Clean White"), rows(adapter, R.id.text_tutorial));
    }

    @Test
    public void dailyDateLineReadsQuotedDatesAndBlanksBadOnes() {
        // The date line accepts ISO timestamps with or without surrounding quotes. A text that is
        // not a timestamp, or null, leaves the line empty.
        DailyPresetsAdapter adapter = new DailyPresetsAdapter(Arrays.asList(
                preset("A", null, "\"2024-04-02T08:00:00.000Z\""),
                preset("B", null, "2 April"),
                preset("C", null, "2024-10-14T09:30:00.000Z"),
                preset("D", null, null)), Arrays.asList("a", "b", "c", "d"));
        assertEquals(Arrays.asList("Tuesday, 2 April", "", "Monday, 14 October", ""), rows(adapter, R.id.text_date));
    }
}
