/*
 * Shows a paywall that offers a one-time in-app product and a monthly subscription, sells the
 * chosen one through the Play Billing client, and closes with RESULT_OK once a purchase is
 * acknowledged. onCreate wires the views, starts the billing connection and schedules two
 * animations. Once the connection is set up, the two price queries overwrite the prices written in
 * onCreate. A tap on continue runs onPurchaseClick, then startBilling, then checkPurchase and
 * launchBillingFlow. The outcome reaches the listener built in initBilling, which calls
 * finishPurchase to acknowledge purchases. The chosen plan is held only in the radio views'
 * selected flags, which selectSingle and selectMonthly keep mutually exclusive.
 */
package com.gartenia.lrpresets.ui.activities;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bumptech.glide.Glide;
import com.github.squti.guru.Guru;
import com.gartenia.lrpresets.R;
import com.gartenia.lrpresets.databinding.AllPresetsActivityBinding;
import com.gartenia.lrpresets.model.AppSettings;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class OnePurchaseActivity extends AppCompatActivity {

    /**
     * Built in initBilling from onCreate. Every other method dereferences it, so none of them may
     * run before onCreate.
     */
    private BillingClient billingClient;
    private AllPresetsActivityBinding binding;

    private void animateScrolling() {
        // Runs from 0 to the largest scroll offset, read when the animation is posted 2 s after
        // onCreate, after layout. Example: an image bottom of 3000 and a container height of 1200
        // scroll 0 to 1800 over 90 s, about 20 px per second.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, binding.imagePresets.getBottom() - binding.containerPresets.getHeight());
        valueAnimator.setDuration(90_000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            Timber.i("trying to scroll %s", animation.getAnimatedValue());
            // getAnimatedValue returns an Object, so it is cast through Number before scrolling.
            int animatedValue = ((Number) animation.getAnimatedValue()).intValue();
            binding.containerPresets.scrollTo(0, animatedValue);
        });
        valueAnimator.start();
    }

    /**
     * Asks for details of a single SKU and launches the purchase flow with the first result. A
     * null or empty list shows a toast and launches nothing; the query's response code is not
     * consulted.
     */
    private void checkPurchase(String skuKey, String type) {
        List<String> skuList = new ArrayList<>();
        skuList.add(skuKey);
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuList);
        builder.setType(type);
        billingClient.querySkuDetailsAsync(builder.build(), (billingResult, skuDetailsList) -> {
            if (skuDetailsList == null || skuDetailsList.size() <= 0) {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                return;
            }
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
            // The returned result is only logged; the purchase outcome arrives later in the
            // purchases listener set in initBilling.
            BillingResult result = billingClient.launchBillingFlow(this, flowParams);
            Timber.i("responseCode %s %s", result.getResponseCode(), result.getDebugMessage());
        });
    }

    private void initBilling() {
        // OK and ITEM_ALREADY_OWNED both lead to finishPurchase, so buying something already owned
        // still reaches the acknowledgement path. Every other code, including a user cancel, shows
        // the error toast. The purchases argument is ignored because finishPurchase queries
        // purchases again.
        billingClient = BillingClient.newBuilder(this)
                .setListener((billingResult, purchases) -> {
                    int code = billingResult.getResponseCode();
                    if (code == BillingResponseCode.OK || code == BillingResponseCode.ITEM_ALREADY_OWNED) {
                        finishPurchase(this);
                    } else {
                        showError();
                    }
                })
                .enablePendingPurchases()
                .build();
        // Both price lookups start as soon as setup finishes. A disconnect does nothing here;
        // startBilling reconnects later if the client is not ready.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                getPurchasePrice();
                getSubscriptionPrice();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void obtainPurchase() {
        // RESULT_OK tells the launching screen that a purchase went through.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void onPurchaseClick() {
        // Only the monthly radio's selected flag is checked, so any other state sells the one-time
        // product. The selectSingle call in onCreate guarantees that one option starts selected.
        if (binding.radioMonthly.isSelected()) {
            startBilling("com.gartenia.lrpresets.1month", BillingClient.SkuType.SUBS);
        } else {
            startBilling("com.gartenia.lrpresets.onetime", BillingClient.SkuType.INAPP);
        }
    }

    private void selectMonthly() {
        // Resource 0 clears the background, which removes the highlight border from the card that
        // is not chosen.
        binding.cardOnce.setBackgroundResource(0);
        binding.radioOnce.setSelected(false);
        binding.cardMonthly.setBackgroundResource(R.drawable.shape_button_border_rounded);
        binding.radioMonthly.setSelected(true);
    }

    private void selectSingle() {
        binding.cardMonthly.setBackgroundResource(0);
        binding.radioMonthly.setSelected(false);
        binding.cardOnce.setBackgroundResource(R.drawable.shape_button_border_rounded);
        binding.radioOnce.setSelected(true);
    }

    private void showError() {
        Toast.makeText(this, android.R.string.cancel, Toast.LENGTH_SHORT).show();
    }

    private void startAnimationButton() {
        // Scales from 1 to 1.035 around the button's center. REVERSE with a repeat count of 3
        // gives four 200 ms passes (grow, shrink, grow, shrink), about 800 ms that end at normal
        // size.
        Animation animation = new ScaleAnimation(1f, 1.035f,
                1f, 1.035f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setFillAfter(true);

        animation.setDuration(200);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setRepeatCount(3);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Re-posting itself after 2 s makes the pulse loop about every 2.8 s for as long
                // as the button exists.
                binding.buttonContinue.postDelayed(() -> startAnimationButton(), 2000L);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //do nothing
            }
        });
        binding.buttonContinue.startAnimation(animation);
    }

    private void startBilling(final String skuKey, final String type) {
        // When the client is not ready, it reconnects and continues only on OK. Any other setup
        // result drops the click silently.
        if (billingClient.isReady()) {
            checkPurchase(skuKey, type);
        } else {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                        checkPurchase(skuKey, type);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    /**
     * Queries purchases of both types and merges them. Every PURCHASED purchase that is not yet
     * acknowledged gets acknowledged, and each acknowledgement response calls obtainPurchase
     * whatever its code. If every purchase is already acknowledged or still pending, nothing
     * happens and the screen stays open.
     */
    public void finishPurchase(Context context) {
        // Have we been purchased?
        Purchase.PurchasesResult inAppPurchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        Purchase.PurchasesResult subsPurchases = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        List<Purchase> purchaseList = new ArrayList<>();
        if (inAppPurchases.getPurchasesList() != null) {
            purchaseList.addAll(inAppPurchases.getPurchasesList());
        }
        if (subsPurchases.getPurchasesList() != null) {
            purchaseList.addAll(subsPurchases.getPurchasesList());
        }
        // No purchases of either type means there is nothing to acknowledge.
        if (purchaseList.size() == 0)
            return;
        for (Purchase purchase : purchaseList) {
            // Pending purchases fail this check and are skipped.
            boolean purchased = purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
            String sku = purchase.getSku();
            if (purchased) {
                Timber.i("dice inapps %s %s", sku, purchased);
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    AcknowledgePurchaseResponseListener ackPurchase = new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                            // Runs once per acknowledged purchase, so two unacknowledged purchases
                            // call setResult and finish twice.
                            obtainPurchase();
                        }
                    };
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchase);
                }
            }
        }
    }

    /**
     * The try block covers only building and sending the query. The callback runs later, outside
     * it, and writes the formatted price only for the entry whose SKU matches.
     */
    public void getPurchasePrice() {
        try {
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("com.gartenia.lrpresets.onetime");
            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            builder.setSkusList(skuList);
            builder.setType(BillingClient.SkuType.INAPP);

            billingClient.querySkuDetailsAsync(builder.build(), (billingResult, skuDetailsList) -> {
                if (skuDetailsList != null && skuDetailsList.size() > 0) {
                    for (SkuDetails skuDetails : skuDetailsList)
                        if (skuDetails.getSku().equals("com.gartenia.lrpresets.onetime")) {
                            Timber.i("got price %s", skuDetails.getPrice());
                            binding.textOncePrice.setText(String.format(getString(R.string.purchases_lifetime_product_price), skuDetails.getPrice()));
                        }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats with the 1month price string, which is a different resource from the one onCreate
     * uses for the same text view.
     */
    public void getSubscriptionPrice() {
        try {
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("com.gartenia.lrpresets.1month");
            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            builder.setSkusList(skuList);
            builder.setType(BillingClient.SkuType.SUBS);

            billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                        for (SkuDetails skuDetails : skuDetailsList)
                            if (skuDetails.getSku().equals("com.gartenia.lrpresets.1month")) {
                                Timber.i("got price %s", skuDetails.getPrice());
                                binding.textMonthlyPrice.setText(String.format(getString(R.string.purchases_subscription_product_1month_price), skuDetails.getPrice()));
                            }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The billing callbacks run later, so the hard-coded prices set just after initBilling are
     * shown until the queries replace them.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AllPresetsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.buttonClose.setOnClickListener(v -> onBackPressed());
        binding.buttonContinue.setOnClickListener(v -> onPurchaseClick());
        binding.textPrivacy.setOnClickListener(v -> WebViewActivity.showWebView(this, AppSettings.getPrivacyPath()));
        binding.textTerms.setOnClickListener(v -> WebViewActivity.showWebView(this, AppSettings.getTermsPath()));

        // Loading at original size keeps the image at full height, which gives animateScrolling
        // its scroll range.
        Glide.with(this)
                .load(R.drawable.image_paywall)
                .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
                .into(binding.imagePresets)
                .waitForLayout();

        // The flag is stored before the animation runs, so the auto-scroll plays only the first
        // time this screen is ever opened, even if the activity closes within the 2 s delay.
        if (!Guru.getBoolean("PREFS_IMAGE_SCROLLED", false)) {
            Guru.putBoolean("PREFS_IMAGE_SCROLLED", true);
            binding.imagePresets.postDelayed(this::animateScrolling, 2000L);
        }

        binding.cardOnce.setOnClickListener(v -> selectSingle());
        binding.cardMonthly.setOnClickListener(v -> selectMonthly());
        // Starts with the one-time product selected, which onPurchaseClick relies on as its
        // default branch.
        selectSingle();

        initBilling();
        binding.textOncePrice.setText(String.format(getString(R.string.purchases_lifetime_product_price), "$24.99"));
        binding.textMonthlyPrice.setText(String.format(getString(R.string.purchases_subscription_product_price), "$19.99"));
        // Both preset counts use the lifetime title format, each with its own count.
        binding.textMonthlyPresets.setText(String.format(getString(R.string.purchases_lifetime_product_title), "200+"));
        binding.textOncePresets.setText(String.format(getString(R.string.purchases_lifetime_product_title), "1000+"));

        // The first button pulse starts 2 s after creation; startAnimationButton then keeps
        // rescheduling itself.
        binding.getRoot().postDelayed(this::startAnimationButton, 2000L);
    }
}
