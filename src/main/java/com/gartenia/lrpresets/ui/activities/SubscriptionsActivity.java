/*
 * Shows a paywall for a single yearly subscription and runs a Google Play Billing purchase from
 * it. onCreate builds the view, connects the BillingClient and fills the price text from saved
 * strings. onResume may start a countdown that hides and disables the close button until it ends,
 * and onBackPressed is ignored while a timer object exists. Tapping continue goes startBilling →
 * checkPurchase, which looks up the product and opens the Play purchase sheet. The client's
 * purchases listener then calls finishPurchase, which queries subscriptions and then in-app
 * purchases, and either finishes with RESULT_OK or acknowledges each unacknowledged purchase
 * first.
 */
package com.gartenia.lrpresets.ui.activities;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.squti.guru.Guru;
import com.gartenia.lrpresets.MyApp;
import com.gartenia.lrpresets.R;
import com.gartenia.lrpresets.databinding.GetPresetActivityBinding;
import com.gartenia.lrpresets.model.AppSettings;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SubscriptionsActivity extends AppCompatActivity {

    /**
     * Preference key recording that the one-time auto-scroll of the paywall image has already been
     * scheduled.
     */
    private static final String PREFS_IMAGE_SCROLLED = "PREFS_IMAGE_SCROLLED";

    /**
     * Guards onResume so the show-count logic and timer run once per activity instance, not on
     * every return from the purchase sheet or a web page.
     */
    private boolean timed = false;
    /**
     * Taken from the EXTRA_DAILY boolean extra, and stays false when the extra is absent.
     */
    private boolean cameFromBanner = false;

    private GetPresetActivityBinding binding;
    private String oneTimePrice = "";
    /**
     * Non-null exactly while the countdown runs; onBackPressed uses it as its lock, so stopTimer
     * must set it back to null.
     */
    private CountDownTimer timer;
    private BillingClient billingClient;

    /**
     * These defaults are overwritten by loadSavedPrices during onCreate before anything is
     * displayed.
     */
    String oldPrice = "19.99$";
    String discountPrice = "9.99$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GetPresetActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both checks are needed because getExtras returns null when the launching intent carried
        // no extras.
        if (getIntent() != null && getIntent().getExtras() != null) {
            cameFromBanner = getIntent().getExtras().getBoolean("EXTRA_DAILY", false);
        }

        binding.buttonClose.setOnClickListener(view -> onBackPressed());
        binding.buttonContinue.setOnClickListener(view -> onPurchaseClick());

        // SIZE_ORIGINAL loads the drawable at full resolution instead of the view's size, so the
        // image can be taller than its container and animateScrolling has room to move.
        Glide.with(this)
                .load(R.drawable.image_paywall)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(binding.imagePresets).waitForLayout();

        // The paywall image is auto-scrolled only the first time the screen is shown
        if (!Guru.getBoolean(PREFS_IMAGE_SCROLLED, false)) {
            // The flag is written before the scroll is scheduled, so the scroll never repeats on a
            // later visit even if this screen closes within the 2 s delay.
            Guru.putBoolean(PREFS_IMAGE_SCROLLED, true);
            binding.imagePresets.postDelayed(this::animateScrolling, 2000);
        }


        binding.cardOnce.setOnClickListener(view -> selectSingle());

        // Must run before any purchase tap, since startBilling calls billingClient directly.
        initBilling();

        String brandNewPromoProductPrice = "";
        try {
            // String.format throws if the resource's placeholders don't accept one string
            // argument; the catch leaves the value empty instead of crashing onCreate.
            brandNewPromoProductPrice = String.format(MyApp.getContext().getString(R.string.purchases_subscription_brand_new_title), "450+");
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.textOncePresets.setText(String.format(getString(R.string.purchases_lifetime_product_brand_new_title), "450+"));

        // The first pulse comes after 2 s, and startAnimationButton then reschedules itself.
        binding.getRoot().postDelayed(this::startAnimationButton, 2000);

        makeTerms(binding.textExplain2, getString(R.string.purchases_about_subscription));

        // Must come before selectSingle, which bolds oneTimePrice and would otherwise show it
        // unset.
        loadSavedPrices();

        selectSingle();
    }

    /**
     * Pulses the continue button around its centre, scaling to 103.5 % over 200 ms. With
     * repeatCount 3 and REVERSE, the animation plays four times (up, down, up, down), about 800 ms
     * in all, before onAnimationEnd queues the next run 2 s later.
     */
    private void startAnimationButton() {
        Animation scaleAnimation = new ScaleAnimation(1, 1.035F, 1,
                1.035F, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(200);
        scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setRepeatCount(3);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Rescheduling through postDelayed keeps the pulse going for as long as the view
                // exists; nothing cancels it.
                binding.buttonContinue.postDelayed(() -> startAnimationButton(), 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        binding.buttonContinue.startAnimation(scaleAnimation);
    }

    /**
     * Strikes through the first occurrence of toCross in text. toCross must occur in text,
     * otherwise start is -1 and setSpan throws.
     */
    private void crossLineText(TextView textView, String text, String toCross) {
        SpannableString crossedLabel = new SpannableString(text);
        int startPosition = text.indexOf(toCross);
        int endPosition = startPosition + toCross.length();
        crossedLabel.setSpan(new StrikethroughSpan(), startPosition, endPosition, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(crossedLabel);
    }

    /**
     * Builds the price line from two strings cached by Guru under product-id keys, which are empty
     * if never stored. With "19.99$" and "9.99$", the old price is padded to " 19.99$ " so the
     * strike covers that exact token. The resource is formatted with it, any " -" becomes ":  ",
     * and " 9.99$" and the per-year suffix follow.
     */
    private void loadSavedPrices() {
        oldPrice = Guru.getString("com.gartenia.lrpresets.12months", "");
        discountPrice = Guru.getString("com.gartenia.lrpresets.12months.sale", "");

        String crossOutPrice = String.format(" %s ", oldPrice);
        String newPriceText = String.format("%s %s",
                String.format(MyApp.getContext().getString(R.string.purchases_subscription_product_price), crossOutPrice)
                        .replace(" -", ":  "), String.format(" %s", discountPrice));
        crossLineText(binding.textOncePrice, newPriceText + " " + getString(R.string.purchases_per_year), crossOutPrice);
        // The discount price becomes the figure bolded in the explanation line by makeBold.
        oneTimePrice = discountPrice;
        makeBold(binding.textExplain, getString(R.string.purchases_subscribe_year_short_text), oneTimePrice);

    }

    /**
     * Reverses selectSingle: background resource 0 removes the border, and the radio is
     * unselected.
     */
    private void selectMonthly() {
        binding.cardOnce.setBackgroundResource(0);
        binding.radioOnce.setSelected(false);
    }

    /**
     * Marks the only card as chosen and re-renders the explanation with the current oneTimePrice,
     * so it has to be called again whenever oneTimePrice changes, as showMonthly does.
     */
    private void selectSingle() {
        binding.cardOnce.setBackgroundResource(R.drawable.shape_button_border_rounded);
        binding.radioOnce.setSelected(true);
        makeBold(binding.textExplain, getString(R.string.purchases_subscribe_year_short_text), oneTimePrice);
    }

    /**
     * Reads the first pricing phase of the first offer as the displayed price. It does nothing
     * when there are no offers or no phases, and any formatting failure is caught and leaves the
     * previous text in place.
     */
    private void showMonthly(ProductDetails details) {
        List<ProductDetails.SubscriptionOfferDetails> offerDetails = details.getSubscriptionOfferDetails();
        if (offerDetails != null && offerDetails.size() > 0) {
            List<ProductDetails.PricingPhase> phases = offerDetails.get(0).getPricingPhases().getPricingPhaseList();
            if (phases.size() > 0) {
                try {
                    // Here the struck-through comparison price is fixed in code rather than taken
                    // from the product details.
                    String crossOutPrice = String.format(" %s ", "17.99 $");
                    String newPriceText = String.format("%s %s",
                            String.format(MyApp.getContext().getString(R.string.purchases_subscription_product_price), crossOutPrice)
                                    .replace(" -", ":  "), String.format(" %s", phases.get(0).getFormattedPrice()));
                    crossLineText(binding.textOncePrice, newPriceText, crossOutPrice);
                    oneTimePrice = phases.get(0).getFormattedPrice();
                    selectSingle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Puts text into rawString's %s placeholder and bolds its first occurrence. For example, "Only
     * %s per year" with "9.99$" bolds characters 5 to 10. A format mismatch, or text not found
     * (start -1, so setSpan throws), is caught and leaves the view's text unchanged.
     */
    private void makeBold(TextView textView, String rawString, String text) {
        try {
            Timber.i("dice making bold text %s in message %s", text, rawString);
            String fullText = String.format(rawString, text);
            SpannableString boldString = new SpannableString(fullText);
            int startPosition = fullText.indexOf(text);
            int endPosition = startPosition + text.length();
            boldString.setSpan(new StyleSpan(Typeface.BOLD), startPosition, endPosition, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(boldString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the terms and privacy titles inside fullText tappable, each opening its page in
     * WebViewActivity. Both titles must appear verbatim in fullText, otherwise setSpan throws and
     * the catch leaves the view's previous text.
     */
    private void makeTerms(TextView textView, String fullText) {
        try {
            String termsText = getString(R.string.more_terms_title);
            String privacyText = getString(R.string.more_privacy_policy_title);

            SpannableString spannableString = new SpannableString(fullText);
            int termsStart = fullText.indexOf(termsText);
            int termsEnd = termsStart + termsText.length();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    showTerms();
                }
            }, termsStart, termsEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            int privacyStart = fullText.indexOf(privacyText);
            int privacyEnd = privacyStart + privacyText.length();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    showPolicy();
                }
            }, privacyStart, privacyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            textView.setText(spannableString);
            // Without a LinkMovementMethod the ClickableSpans never receive taps.
            textView.setMovementMethod(new LinkMovementMethod());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The success exit: the caller receives RESULT_OK. It is reached from finishPurchase for
     * acknowledged purchases and from acknowledge's callback.
     */
    private void obtainPurchase() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void showPolicy() {
        WebViewActivity.showWebView(this, AppSettings.getPrivacyPath());
    }

    private void showTerms() {
        WebViewActivity.showWebView(this, AppSettings.getTermsPath());
    }

    /**
     * INVISIBLE rather than GONE keeps the close button's space in the layout while the countdown
     * text is shown, and disabling it blocks taps during that time.
     */
    private void showTimer() {
        binding.textTimer.setText("");
        binding.textTimer.setVisibility(View.VISIBLE);
        binding.buttonClose.setVisibility(View.INVISIBLE);
        binding.buttonClose.setEnabled(false);
    }

    /**
     * After the countdown the close button returns half-transparent and tappable, and the
     * countdown text is removed from the layout.
     */
    private void showCancel() {
        binding.textTimer.setText("");
        binding.textTimer.setVisibility(View.GONE);
        binding.buttonClose.setVisibility(View.VISIBLE);
        binding.buttonClose.setAlpha(.5f);
        binding.buttonClose.setEnabled(true);
    }

    /**
     * Counts down AppSettings.getSaveScreenTimer() seconds in 1 s ticks. Each tick shows the whole
     * seconds remaining (4 999 ms shows "4") and shrinks the digit from 1.5x back to normal over
     * 900 ms, just under one tick.
     */
    private void startTimer() {
        timer = new CountDownTimer(AppSettings.getSaveScreenTimer() * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.textTimer.setText(String.format("%s", millisUntilFinished / 1000));
                binding.textTimer.setScaleX(1.5f);
                binding.textTimer.setScaleY(1.5f);
                binding.textTimer.animate().scaleX(1).scaleY(1).setDuration(900).start();
            }

            @Override
            public void onFinish() {
                // stopTimer sets the field to null, which lets onBackPressed close the screen
                // again.
                stopTimer();
                showCancel();
            }
        };

        // showTimer runs before start so the close button is already hidden when the first tick
        // arrives.
        showTimer();
        timer.start();
    }

    private void stopTimer() {
        timer.cancel();
        timer = null;
    }


    /**
     * Always buys the yearly sale subscription; the card selection does not change which product
     * is requested.
     */
    private void onPurchaseClick() {
        startBilling("com.gartenia.lrpresets.12months.sale", BillingClient.SkuType.SUBS);
    }

    /**
     * Connects first when the client isn't ready. The purchase continues only if setup returns OK;
     * otherwise the tap has no visible effect.
     */
    private void startBilling(String sku, String type) {
        if (!billingClient.isReady()) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        checkPurchase(sku, type);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        } else {
            checkPurchase(sku, type);
        }
    }

    /**
     * Fetches the single product through the SkuDetails API and opens the Play purchase sheet for
     * the first result, or shows a toast if the list is null or empty. The purchase outcome does
     * not come back here; it arrives in the purchases listener set in initBilling.
     */
    private void checkPurchase(String productID, String purchaseType) {
        List<String> skuList = new ArrayList<>();
        skuList.add(productID);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(purchaseType);
        billingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetailsList.get(0))
                                .build();
                        BillingResult result = billingClient.launchBillingFlow(SubscriptionsActivity.this, flowParams);
                        Timber.i("responseCode %s %s", result.getResponseCode(), result.getDebugMessage());
                        // launchBillingFlow's result is only logged; product details are then
                        // queried again.
                        querySubs();
                    } else {
                        Toast.makeText(SubscriptionsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Only PURCHASED purchases are acknowledged, and pending ones are skipped. The activity
     * finishes with RESULT_OK once the acknowledge callback fires, whatever response code it
     * carries.
     */
    private void acknowledge(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                obtainPurchase();
            });
        }
    }

    /**
     * The purchases listener treats OK and ITEM_ALREADY_OWNED the same way, calling
     * finishPurchase. That method asks Play for owned purchases rather than using the purchases
     * passed in here. Other codes go to showError.
     */
    private void initBilling() {

        billingClient = BillingClient.newBuilder(this)
                .setListener((billingResult, purchases) -> {
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode == BillingClient.BillingResponseCode.OK || responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                        finishPurchase(SubscriptionsActivity.this);
                    } else {
                        showError();
                    }
                })
                .enablePendingPurchases()
                .build();

        // Connecting at startup means the client is usually ready by the time continue is tapped,
        // so startBilling can skip its own connection step.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    querySubs();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });


    }

    private void showError() {

    }


    /**
     * Scrolls containerPresets linearly from the top to the image's bottom minus the container
     * height over 90 s. For example, a 4000 px image in a 1200 px container scrolls 2800 px at
     * about 31 px per second.
     */
    private void animateScrolling() {
        ValueAnimator animator = ValueAnimator.ofInt(0, binding.imagePresets.getBottom() - binding.containerPresets.getHeight());
        animator.setDuration(90000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(valueAnimator -> {
            Timber.i("trying to scroll %s", valueAnimator.getAnimatedValue());
            binding.containerPresets.scrollTo(0, (Integer) valueAnimator.getAnimatedValue());
        });
        animator.start();
    }


    /**
     * Back, including the close button, which calls this method, is swallowed while the countdown
     * runs.
     */
    @Override
    public void onBackPressed() {
        if (timer == null)
            super.onBackPressed();
    }

    /**
     * The first defaultShowCount visits only increment the stored count; after that, each visit
     * starts the timer if its configured length is nonzero. With a default of 2, visits at counts
     * 0 and 1 raise the count to 2, and the third visit starts the timer. The count stops growing
     * once the threshold is reached.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!timed) {
            timed = true;
            int defaultShowCount = AppSettings.getSaveScreenTimerShowDefault();
            int currentCount = AppSettings.getSaveScreenShowCount();
            Timber.i("timer show: count to show timer %s, save screen shown count %s", defaultShowCount, currentCount);
            if (currentCount >= defaultShowCount) {
                int timerValue = AppSettings.getSaveScreenTimer();
                Timber.i("timer show seconds: %s", timerValue);
                if (timerValue != 0) {
                    startTimer();
                }
            } else {
                AppSettings.setSaveScreenShowCount(currentCount + 1);
            }

        }
    }

    /**
     * Asynchronously requests product details for the sale subscription through the ProductDetails
     * API, and checks each returned product for offer details.
     */
    private void querySubs() {

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("com.gartenia.lrpresets.12months.sale")
                        .setProductType(BillingClient.SkuType.SUBS)
                        .build());
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                if (productDetailsList.size() > 0) {
                    for (ProductDetails details : productDetailsList) {

                        List<ProductDetails.SubscriptionOfferDetails> offerDetails = details.getSubscriptionOfferDetails();

                        if (offerDetails != null && offerDetails.size() > 0) {
                            details.getProductId().equals("com.gartenia.lrpresets.12months.sale");
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks Play for owned subscriptions, then, inside that callback, for in-app purchases, so the
     * two queries run one after the other. An acknowledged purchase finishes the activity at once,
     * and an unacknowledged one goes to acknowledge. If both lists are empty the activity stays
     * open.
     */
    public void finishPurchase(Context context) {
        QueryPurchasesParams subsPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.SkuType.SUBS)
                .build();
        QueryPurchasesParams inAppPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.queryPurchasesAsync(subsPurchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                for (Purchase purchase : list) {
                    if (purchase.isAcknowledged()) {
                        Timber.i("dc found active purchase in INAPPS");
                        obtainPurchase();
                    } else {
                        Timber.i("dc acknowledging INAPP");
                        acknowledge(purchase);
                    }
                }
                billingClient.queryPurchasesAsync(inAppPurchasesParams, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                        for (Purchase purchase : list) {
                            if (purchase.isAcknowledged()) {
                                Timber.i("dc found active purchase in SUBS");
                                obtainPurchase();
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
     * Requests SkuDetails for the sale subscription and, for a matching sku, formats the
     * subscription title resource; any exception while building the request is caught.
     */
    public void getSubscriptionsPrice() {
        try {
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("com.gartenia.lrpresets.12months.sale");
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
            billingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                Timber.i("dc wise gt sku response");
                                for (SkuDetails sku : skuDetailsList) {
                                    if (sku.getSku().equals("com.gartenia.lrpresets.12months.sale")) {
                                        String newCurrencyPrice = String.format(MyApp.getContext().getString(R.string.purchases_subscription_title), "450+");
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
