/*
 * Shows a paywall that offers a monthly subscription or a one-time purchase, and runs the Play
 * Billing purchase for whichever card is selected. onCreate wires the cards and the button and
 * shows default prices through selectMonthly; initBilling then connects and replaces those prices
 * with the store's. Tapping continue goes through onPurchaseClick, startBilling and checkPurchase,
 * which launches the purchase sheet. The outcome arrives at the listener set in initBilling, which
 * calls finishPurchase, and acknowledge closes the screen with RESULT_OK through obtainPurchase.
 * The selected state of the two radio views is the shared flag that decides which product is
 * bought.
 */
package com.gartenia.lrpresets.ui.activities;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.squti.guru.Guru;
import com.gartenia.lrpresets.R;
import com.gartenia.lrpresets.databinding.AllPresetsActivityBinding;
import com.gartenia.lrpresets.model.AppSettings;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PurchaseAllActivity extends AppCompatActivity {

    private AllPresetsActivityBinding binding;

    /**
     * Created in initBilling during onCreate, and every billing method dereferences it, so none of
     * them may run before onCreate.
     */
    private BillingClient billingClient;

    /**
     * Fallback prices shown until the store answers; getSubscriptionPrice and getOneTimePrice
     * overwrite them with the store's formatted price strings.
     */
    private String subscriptionPrice = "7.99";
    private String oneTimePrice = "17.99";

    /**
     * Acknowledges only purchases in the PURCHASED state, so pending ones are skipped. Its
     * callback calls obtainPurchase whatever the acknowledgement result is, and this is the only
     * path by which a purchase closes the screen.
     */
    private void acknowledge(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult ->
                    obtainPurchase());
        }
    }

    private void animateScrolling() {

        // Scrolls the container from the top until the image's bottom meets the container's
        // bottom. With the image bottom at 5000 px and a container 2000 px tall, the scroll runs
        // from 0 to 3000. Reading these sizes needs a finished layout, which is why onCreate posts
        // this with a delay.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0,
                binding.imagePresets.getBottom() - binding.containerPresets.getHeight());

        // The scroll is linear over 90 seconds, so the example above moves about 33 px per second
        // at a constant speed.
        valueAnimator.setDuration(90000);

        valueAnimator.setInterpolator(new LinearInterpolator());

        valueAnimator.addUpdateListener(animation -> binding.containerPresets.scrollTo(0,
                (int) animation.getAnimatedValue()));

        valueAnimator.start();
    }

    /**
     * Looks up the details of one product of the given type and launches the purchase sheet for
     * the first match. The purchase result goes to the listener built in initBilling, not here. A
     * null or empty details list only shows a toast.
     */
    private void checkPurchase(String subscriptionId, String productType) {
        List<String> skuList = new ArrayList<>();
        skuList.add(subscriptionId);

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList);
        params.setType(productType);

        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {

            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetailsList.get(0))
                        .build();
                BillingResult result = billingClient.launchBillingFlow(this, flowParams);
                // Only the launch outcome is logged here.
                Timber.i("responseCode %s %s", result.getResponseCode(), result.getDebugMessage());
            } else Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        });
    }

    private void initBilling() {

        // An OK or ITEM_ALREADY_OWNED update goes to finishPurchase, so a product the user already
        // owns is still acknowledged and closes the screen. Any other code goes to showError.
        billingClient = BillingClient.newBuilder(this)
                .setListener((billingResult, list) -> {
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode != BillingClient.BillingResponseCode.OK
                            && responseCode != BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                        showError();
                    } else {
                        finishPurchase(this);
                    }
                }).enablePendingPurchases().build();

        BillingClientStateListener stateListener = new BillingClientStateListener() {

            @Override
            public void onBillingServiceDisconnected() {
            }

            // Prices are requested whatever the setup result code is.
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                getOneTimePrice();
                getSubscriptionPrice();
            }
        };

        billingClient.startConnection(stateListener);
    }

    /**
     * Fills the format specifier in text with bold, then bolds the first occurrence of bold. For
     * example, "Only %s per month" with "7.99" gives "Only 7.99 per month" with characters 5 to 9
     * in bold. If bold is absent from the result, indexOf gives -1, setSpan throws, and the catch
     * leaves the view's text unchanged.
     */
    private void makeBold(TextView view, String text, String bold) {

        try {

            String phrase = String.format(text, bold);

            SpannableString spannableString = new SpannableString(phrase);
            int start = phrase.indexOf(bold);
            int len = bold.length();
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, start + len,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the terms title and the privacy title inside textString into tappable links that call
     * showTerms and showPolicy. Both titles must occur in textString: if either is missing,
     * setSpan throws before setText and the view keeps its previous text. Only the first
     * occurrence of each title is linked.
     */
    private void makeTerms(TextView view, String textString) {

        try {

            String termsString = getString(R.string.more_terms_title);
            String privacyString = getString(R.string.more_privacy_policy_title);

            SpannableString spannableString = new SpannableString(textString);

            int start = textString.indexOf(termsString);
            int len = termsString.length();

            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    showTerms();
                }
            }, start, start + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            start = textString.indexOf(privacyString);
            len = privacyString.length();

            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    showPolicy();
                }
            }, start, start + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            view.setText(spannableString);
            // Without a LinkMovementMethod, the TextView does not route taps to its
            // ClickableSpans.
            view.setMovementMethod(new LinkMovementMethod());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports success to the activity that started this one for a result.
     */
    private void obtainPurchase() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The product depends on the selected state that selectMonthly and selectSingle set on the
     * radio views; anything other than monthly buys the one-time product.
     */
    private void onPurchaseClick() {

        if (binding.radioMonthly.isSelected()) {
            startBilling("com.gartenia.lrpresets.1month", BillingClient.SkuType.SUBS);
        } else {
            startBilling("com.gartenia.lrpresets.onetime", BillingClient.SkuType.INAPP);
        }
    }

    /**
     * Highlights the monthly card, clears the other card, and shows the explanation with
     * subscriptionPrice in bold. getSubscriptionPrice also calls it to refresh that text once the
     * store price arrives, which resets the selection to monthly.
     */
    private void selectMonthly() {
        binding.cardOnce.setBackgroundResource(0);
        binding.radioOnce.setSelected(false);

        binding.cardMonthly.setBackgroundResource(R.drawable.shape_button_border_rounded);
        binding.radioMonthly.setSelected(true);

        makeBold(binding.textExplain, getString(R.string.purchases_subscribe_month_short_text),
                subscriptionPrice);

        binding.buttonContinue.setText(R.string.purchases_subscribe_title);
        binding.textExplain.setVisibility(View.VISIBLE);
    }

    /**
     * Does for the one-time card what selectMonthly does for the monthly one. The explanation is
     * formatted with oneTimePrice but hidden; INVISIBLE keeps its space, so the layout does not
     * shift.
     */
    private void selectSingle() {
        binding.cardMonthly.setBackgroundResource(0);
        binding.radioMonthly.setSelected(false);

        binding.cardOnce.setBackgroundResource(R.drawable.shape_button_border_rounded);
        binding.radioOnce.setSelected(true);

        makeBold(binding.textExplain, getString(R.string.purchases_subscribe_year_short_text),
                oneTimePrice);

        binding.buttonContinue.setText(R.string.purchases_contunie_button_title);
        binding.textExplain.setVisibility(View.INVISIBLE);
    }

    private void showError() {
    }

    private void showPolicy() {
        WebViewActivity.showWebView(this, AppSettings.getPrivacyPath());
    }

    private void showTerms() {
        WebViewActivity.showWebView(this, AppSettings.getTermsPath());
    }

    private void startAnimationButton() {

        // Grows the button by 3.5% around its centre.
        Animation animation = new ScaleAnimation(
                1f, 1.035f,
                1f, 1.035f,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);

        animation.setFillAfter(true);
        animation.setDuration(200);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        // Three repeats in REVERSE mode give four 200 ms runs (grow, shrink, grow, shrink), so one
        // pulse lasts 800 ms and ends at normal size.
        animation.setRepeatCount(3);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reschedules itself 2 s after each pulse, so the button pulses about every 2.8 s
                // with no stop condition.
                binding.buttonContinue.postDelayed(PurchaseAllActivity.this::startAnimationButton, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        binding.buttonContinue.startAnimation(animation);
    }

    /**
     * Reuses the connection when it is ready. Otherwise it reconnects and starts the purchase only
     * when setup returns OK; any other result means nothing happens.
     */
    private void startBilling(String subscriptionId, String productType) {

        if (billingClient.isReady()) {
            checkPurchase(subscriptionId, productType);
        } else {

            BillingClientStateListener stateListener = new BillingClientStateListener() {

                @Override
                public void onBillingServiceDisconnected() {
                }

                @Override
                public void onBillingSetupFinished(BillingResult result) {

                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        checkPurchase(subscriptionId, productType);
                    }
                }
            };

            billingClient.startConnection(stateListener);
        }
    }

    /**
     * Queries owned subscriptions first, then owned one-time products inside that callback, so the
     * two lookups run in sequence. Every unacknowledged purchase from either list is passed to
     * acknowledge, and purchases already acknowledged are only logged.
     */
    public void finishPurchase(Context context) {

        QueryPurchasesParams querySubscriptionParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.SkuType.SUBS).build();

        QueryPurchasesParams queryInAppParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.SkuType.INAPP).build();

        billingClient.queryPurchasesAsync(querySubscriptionParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult subsBillingResult,
                                                 List<Purchase> purchasesSubscriptionList) {

                for (Purchase purchase : purchasesSubscriptionList) {
                    if (purchase.isAcknowledged()) {
                        Timber.i("dc found active purchase in INAPPS");
                    } else {
                        Timber.i("dc acknowledging INAPP");
                        acknowledge(purchase);
                    }
                }

                billingClient.queryPurchasesAsync(queryInAppParams, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult inAppBillingResult,
                                                         List<Purchase> purchasesList) {

                        for (Purchase purchase : purchasesList) {
                            if (purchase.isAcknowledged()) {
                                Timber.i("dc found active purchase in SUBS");
                            } else {
                                Timber.i("dc acknowledging SUB");
                                acknowledge(purchase);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks the store for the one-time product's details. A match updates the price label on the UI
     * thread through post and stores the price for later selectSingle calls. Exceptions thrown
     * while building or sending the query are caught and printed, and a failed lookup keeps the
     * default price.
     */
    public void getOneTimePrice() {

        try {

            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("com.gartenia.lrpresets.onetime");

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList);
            params.setType(BillingClient.SkuType.INAPP);

            billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
                if (skuDetailsList != null && skuDetailsList.size() > 0) {
                    for (SkuDetails skuDetails : skuDetailsList) {

                        if (skuDetails.getSku().equals("com.gartenia.lrpresets.onetime")) {

                            binding.textOncePrice.post(() -> binding.textOncePrice.setText(
                                    String.format(getString(R.string.purchases_lifetime_product_price),
                                            skuDetails.getPrice())));

                            oneTimePrice = skuDetails.getPrice();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same lookup for the monthly subscription. The label joins the price format with the
     * per-month word before formatting. selectMonthly then runs so the explanation picks up the
     * new subscriptionPrice.
     */
    public void getSubscriptionPrice() {

        Timber.i("dc getting sub price");
        try {

            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("com.gartenia.lrpresets.1month");

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);

            billingClient.querySkuDetailsAsync(params.build(), (billingResult, subsList) -> {
                if (subsList != null && subsList.size() > 0) {

                    for (SkuDetails subscription : subsList) {

                        if (subscription.getSku().equals("com.gartenia.lrpresets.1month")) {

                            String subType = getString(
                                    R.string.purchases_subscription_product_1month_price)
                                    + " " + getString(R.string.purchases_per_month_whole_word);

                            String subPriceText = String.format(subType, subscription.getPrice());
                            subscriptionPrice = subscription.getPrice();
                            binding.textMonthlyPrice.post(() -> binding.textMonthlyPrice.setText(subPriceText));
                            selectMonthly();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AllPresetsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.buttonClose.setOnClickListener(view -> onBackPressed());

        binding.buttonContinue.setOnClickListener(view -> onPurchaseClick());

        // Loads the paywall drawable at its own size rather than the view's, so the image can be
        // taller than the container and leave room to scroll.
        Glide.with(this)
                .load(ContextCompat.getDrawable(this, R.drawable.image_paywall))
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(binding.imagePresets)
                .waitForLayout();

        // The preference is set before the delayed scroll starts, so the auto-scroll plays only on
        // the first visit, even if that visit ends before the scroll begins.
        if (!Guru.getBoolean("PREFS_IMAGE_SCROLLED", false)) {
            Guru.putBoolean("PREFS_IMAGE_SCROLLED", true);
            binding.imagePresets.postDelayed(this::animateScrolling, 2000);
        }

        binding.cardOnce.setOnClickListener(view -> selectSingle());
        binding.cardMonthly.setOnClickListener(view -> selectMonthly());

        // Default prices are shown before billing connects; getSubscriptionPrice later repeats
        // selectMonthly with the store price.
        selectMonthly();
        initBilling();

        binding.textMonthlyPresets.setText(String.format(
                getString(R.string.purchases_lifetime_product_brand_new_title), "200+"));

        binding.textOncePresets.setText(String.format(
                getString(R.string.purchases_lifetime_product_brand_new_title), "1000+"));

        // The first button pulse starts 2 s after creation, and startAnimationButton keeps
        // rescheduling itself.
        binding.getRoot().postDelayed(this::startAnimationButton, 2000);

        makeTerms(binding.textExplain2, getString(R.string.purchases_about_subscription));
    }
}
