/*
 * Checks four paywall screens against two price sources. Prices saved with Guru under product ids
 * are read as soon as a screen opens; billing client answers arrive only when the looper runs.
 * show() opens a screen without idling, so the saved prices can be asserted first and idle() then
 * lets billing connect. Continue never completes a purchase in these tests; the outcome is read
 * from logs, toasts and whether the activity finishes. The timer tests count shows in AppSettings
 * and expect the countdown, which hides the close button, once the configured show is reached.
 */
package com.gartenia.lrpresets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.gartenia.lrpresets.model.AppSettings;
import com.gartenia.lrpresets.ui.activities.DiscountActivity;
import com.gartenia.lrpresets.ui.activities.NavigationActivity;
import com.gartenia.lrpresets.ui.activities.OnePurchaseActivity;
import com.gartenia.lrpresets.ui.activities.PurchaseAllActivity;
import com.gartenia.lrpresets.ui.activities.SubscriptionsActivity;
import com.github.squti.guru.Guru;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The paywalls and store prices, and the paywall timer gates. */
public class PaywallsTest extends AppTestCase {

    /**
     * Product ids double as Guru keys for the saved prices.
     */
    private static final String YEAR = "com.gartenia.lrpresets.12months";
    private static final String SALE = "com.gartenia.lrpresets.12months.sale";

    @Test
    public void subscriptionsShowSavedPricesAndContinueAsksStore() {
        // Saved regular and sale prices, set before the screen opens so its first layout uses
        // them.
        Guru.putString(YEAR, "$44.99");
        Guru.putString(SALE, "$24.99");
        SubscriptionsActivity activity = show(SubscriptionsActivity.class);
        TextView price = activity.findViewById(R.id.text_once_price);
        assertEquals("$44.99", struck(price));
        // endsWith is used because the sale price follows a struck regular price in the same text.
        assertTrue(price.getText().toString().endsWith("$24.99 per year"));
        assertEquals("$24.99 a year, cancel anytime.", text(activity, R.id.text_explain));

        // After billing connects the saved prices must stay. The store's own yearly prices are
        // $39.99 and $19.99, so any overwrite would show here.
        idle(100); // billing connects: the saved prices stay
        assertEquals("$44.99", struck(price));
        assertTrue(price.getText().toString().endsWith("$24.99 per year"));
        assertEquals("$24.99 a year, cancel anytime.", text(activity, R.id.text_explain));

        activity.findViewById(R.id.button_continue).performClick();
        idle(100);
        // Continue buys the sale product, and the flow ends cancelled.
        assertTrue(logged(SALE + " not bought")); // the store's flow ran and was cancelled
        // A cancelled purchase keeps the paywall open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void subscriptionsTimerGate() {
        // 30-second countdown, with the first two shows free of it.
        AppSettings.setSaveScreenTimer(30);
        AppSettings.setSaveScreenTimerShowDefault(2);
        for (int shown = 1; shown <= 2; shown++) {
            SubscriptionsActivity activity = show(SubscriptionsActivity.class);
            assertEquals(View.GONE, activity.findViewById(R.id.text_timer).getVisibility());
            // Each show raises the count by one, so shows 1 and 2 have no timer.
            assertEquals(shown, AppSettings.getSaveScreenShowCount());
        }
        SubscriptionsActivity activity = show(SubscriptionsActivity.class);
        // The third show reaches the count and starts the countdown, during which back is ignored.
        activity.onBackPressed(); // no way out while the countdown runs
        assertFalse(activity.isFinishing());
        assertTimerRuns(activity);
        // assertTimerRuns idled past the 30 s, so back now closes the screen.
        activity.onBackPressed(); // the countdown is over: close and back work again
        assertTrue(activity.isFinishing());

        // The count is already past the threshold; a zero timer must still hide the countdown.
        AppSettings.setSaveScreenTimer(0); // no countdown configured: none even when the count is reached
        activity = show(SubscriptionsActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.text_timer).getVisibility());
    }

    @Test
    public void purchaseAllShowsStorePricesSelectsPlanAndReturnsOkAfterPurchase() {
        // setup() runs before the first assertion, yet the monthly plan is already selected before
        // any idle.
        PurchaseAllActivity activity = Robolectric.buildActivity(PurchaseAllActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.radio_monthly).isSelected());
        idle(100);
        // Prices shown after idle come from the billing answers. This screen says "per month",
        // whereas the onboarding paywall uses "/month".
        assertEquals("Monthly plan - $4.99 per month", text(activity, R.id.text_monthly_price));
        assertEquals("One payment - $29.99", text(activity, R.id.text_once_price));
        assertEquals("$4.99 a month, cancel anytime.", text(activity, R.id.text_explain));
        assertEquals("Subscribe", text(activity, R.id.button_continue));

        // Tapping the one-time card moves the selection and changes the button from Subscribe to
        // Continue.
        activity.findViewById(R.id.card_once).performClick();
        assertTrue(activity.findViewById(R.id.radio_once).isSelected());
        assertFalse(activity.findViewById(R.id.radio_monthly).isSelected());
        assertEquals("Continue", text(activity, R.id.button_continue));
        activity.findViewById(R.id.button_continue).performClick();
        idle(100);
        assertTrue(logged("com.gartenia.lrpresets.onetime not bought"));
        assertFalse(activity.isFinishing());

        // The stand-in's flow never reports a purchase: the test hands one to the purchase handler.
        Purchase bought = BillingClient.addTestPurchase("com.gartenia.lrpresets.onetime",
                BillingClient.ProductType.INAPP, false);
        // finishPurchase is called by hand with the activity, standing in for the billing purchase
        // update.
        activity.finishPurchase(activity);
        idle(100);
        // The handler acknowledges the purchase, then finishes with RESULT_OK so the caller knows
        // it succeeded.
        assertTrue(bought.isAcknowledged());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void onePurchaseShowsStorePricesAndContinueIsCancelled() {
        // This screen opens with the one-time plan selected, the reverse of PurchaseAllActivity.
        OnePurchaseActivity activity = Robolectric.buildActivity(OnePurchaseActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.radio_once).isSelected());
        idle(100);
        assertEquals("One payment - $29.99", text(activity, R.id.text_once_price));
        assertEquals("Monthly plan - $4.99", text(activity, R.id.text_monthly_price));

        activity.findViewById(R.id.card_monthly).performClick();
        assertTrue(activity.findViewById(R.id.radio_monthly).isSelected());
        activity.findViewById(R.id.button_continue).performClick();
        idle(100);
        assertTrue(logged("com.gartenia.lrpresets.1month not bought"));
        // A cancelled flow here shows a "Cancel" toast instead of only logging.
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void discountShowsSavedThenStoreSalePriceAndContinueIsCancelled() {
        Guru.putString(YEAR, "$44.99");
        Guru.putString(SALE, "$24.99");
        // The same steps as show(), but the controller is kept so visible() can be called later,
        // after the saved prices are checked.
        ActivityController<DiscountActivity> screen =
                Robolectric.buildActivity(DiscountActivity.class).create().start().postCreate(null).resume();
        DiscountActivity activity = screen.get();
        TextView price = activity.findViewById(R.id.text_price_onetime);
        // Saved prices only: the regular $44.99 and the sale $24.99, separated by two spaces.
        assertEquals("500+ presets for a whole year\nYearly plan:   $44.99  $24.99", price.getText().toString());
        assertEquals("$44.99", struck(price));

        screen.visible();
        idle(300); // billing connects, then the store's sale price is shown (slips mend)
        // The store's sale price $19.99 replaces the saved $24.99, while the struck regular price
        // stays the saved $44.99 rather than the store's $39.99.
        assertTrue(price.getText().toString().endsWith("  $19.99"));
        assertEquals("$44.99", struck(price));
        assertEquals("$19.99 a year, cancel anytime.", text(activity, R.id.text_explain));

        activity.findViewById(R.id.button_continue).performClick();
        idle(100);
        // This screen reports the cancelled flow with a generic error toast.
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void discountTimerGate() {
        // With no countdown configured the show counter stays at 0.
        AppSettings.setSaveScreenTimer(0); // no countdown configured: shows are not even counted
        DiscountActivity activity = show(DiscountActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.text_timer).getVisibility());
        assertEquals(0, AppSettings.getSaveScreenTimerShow());

        AppSettings.setSaveScreenTimer(30);
        // Shows 1 to 3 only count; the fourth is the first with a countdown.
        for (int shown = 1; shown <= 3; shown++) {
            activity = show(DiscountActivity.class);
            assertEquals(View.GONE, activity.findViewById(R.id.text_timer).getVisibility());
            assertEquals(shown, AppSettings.getSaveScreenTimerShow());
        }
        assertTimerRuns(show(DiscountActivity.class)); // from the fourth show on
    }

    @Test
    public void mainScreenCollectsStorePricesForSubscriptionsScreen() {
        // The main screen asks the store for all four products and saves their prices under the
        // product ids.
        Robolectric.buildActivity(NavigationActivity.class).setup();
        idle(500);
        assertEquals("$4.99", Guru.getString("com.gartenia.lrpresets.1month", ""));
        assertEquals("$39.99", Guru.getString(YEAR, ""));
        assertEquals("$19.99", Guru.getString(SALE, ""));
        assertEquals("$29.99", Guru.getString("com.gartenia.lrpresets.onetime", ""));

        // A later subscriptions screen reads those saved values before its own billing connects:
        // $39.99 struck and $19.99 per year.
        SubscriptionsActivity activity = show(SubscriptionsActivity.class);
        TextView price = activity.findViewById(R.id.text_once_price);
        assertEquals("$39.99", struck(price));
        assertTrue(price.getText().toString().endsWith("$19.99 per year"));
    }

    /** Opens a screen without running the main looper (setup() would run the billing answers and animations). */
    private static <T extends Activity> T show(Class<T> type) {
        // postCreate(null) passes no saved state, so the screen behaves like a fresh open.
        return Robolectric.buildActivity(type).create().start().postCreate(null).resume().get();
    }

    /** The countdown replaces the close button until it has run out. */
    private static void assertTimerRuns(Activity activity) {
        View close = activity.findViewById(R.id.button_close);
        // Before any idle, the timer already shows and the close button is invisible and disabled.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_timer).getVisibility());
        assertEquals(View.INVISIBLE, close.getVisibility());
        assertFalse(close.isEnabled());
        idle(10);
        // After the first 10 ms the countdown shows the full configured 30 seconds.
        assertEquals("30", text(activity, R.id.text_timer));
        // 31 s covers the 30 s countdown with a second to spare.
        idle(31_000);
        assertEquals(View.GONE, activity.findViewById(R.id.text_timer).getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());
        assertTrue(close.isEnabled());
    }

    /** The struck-through part of a text view's text. */
    private static String struck(TextView view) {
        Spanned text = (Spanned) view.getText();
        StrikethroughSpan[] spans = text.getSpans(0, text.length(), StrikethroughSpan.class);
        // Exactly one strikethrough span is allowed; any other count fails the test.
        assertEquals(1, spans.length);
        // trim drops spaces the span may cover, such as the double spaces between prices on the
        // discount screen.
        return text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString().trim();
    }

    private static boolean logged(String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Matches on a substring, so callers pass the distinctive part of a message; entries
            // with a null message are skipped.
            if (item.msg != null && item.msg.contains(part)) return true;
        }
        return false;
    }
}
