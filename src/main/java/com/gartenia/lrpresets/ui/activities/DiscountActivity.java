/*
 * Sells a discounted yearly subscription through Google Play Billing, showing the old price struck
 * through beside the sale price, a slowly scrolling preview image, a pulsing continue button and,
 * after several showings, a countdown that hides the close button. onCreate fills the price text
 * from values stored under the product ids, and onStart opens a billing connection whose setup
 * callback fetches the live sale price and redraws the same text. The continue button runs
 * startBilling, then checkPurchase, then launchBillingFlow; the client's purchase listener then
 * calls finishPurchase, which acknowledges purchases and closes the screen with RESULT_OK. The
 * billingClient field is built in onStart and ended in onDestroy, and the price fields are shared
 * by both price loaders and selectOneTime.
 */
package com.gartenia.lrpresets.ui.activities;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.squti.guru.Guru;
import com.gartenia.lrpresets.R;
import com.gartenia.lrpresets.databinding.ActivityDiscountBinding;
import com.gartenia.lrpresets.model.AppSettings;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DiscountActivity extends AppCompatActivity {
    //region LOCALS
    private ActivityDiscountBinding binding;
    /**
     * Scrolls containerPresets; kept so onDestroy can cancel it and so its own update listener can
     * cancel it.
     */
    private ValueAnimator valueAnimator;
    /**
     * Built by every onStart through prepareBilling and set to null by releaseBilling; the query,
     * purchase and acknowledge methods all go through it.
     */
    private BillingClient billingClient;
    /**
     * These two flags make the scroll and the countdown start at most once per activity instance,
     * although onResume runs on every return to the screen.
     */
    private boolean scrolled = false;
    private boolean timed = false;
    /**
     * The price shown in bold inside textExplain; loadSavedPrices and the live price query both
     * overwrite this starting value with discountPrice.
     */
    private String oneTimePrice = "17.99";
    private CountDownTimer timer;
    Handler handler = new Handler();
    //endregion

    // INPUT
    String oldPrice = "19.99$";
    /**
     * Starting values only: loadSavedPrices replaces both before anything is drawn, and
     * initSubscriptionPrice may replace discountPrice again with the store price.
     */
    String discountPrice = "9.99$";

    //region LIFECYCLE
    @Override
    public void onBackPressed() {
        // Back press reports RESULT_CANCELED to the caller; only obtainPurchase reports RESULT_OK.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDiscountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.buttonClose.setOnClickListener(v -> finish());
        binding.containerOnetime.setOnClickListener(v -> selectOneTime());
        binding.buttonContinue.setOnClickListener(v -> onPurchaseClick());

        String title = getString(R.string.purchases_paywall_title)
                .replace("250", "450");
        binding.textTitle.setText(title);
        // The first pulse waits two seconds; startAnimationButton then reschedules itself after
        // every run.
        binding.getRoot().postDelayed(this::startAnimationButton, 2000);

        makeTerms(binding.textExplain2, getString(R.string.purchases_about_subscription));

        // Stored prices are drawn at once, so the offer is readable before the billing connection
        // answers.
        loadSavedPrices();

        // Runs after loadSavedPrices so the bold price uses the freshly loaded oneTimePrice.
        selectOneTime();
    }

    @Override
    protected void onDestroy() {
        // The countdown and the scrolling stop with the screen.
        if (timer != null) timer.cancel();
        if (valueAnimator != null) valueAnimator.cancel();
        // Ends the connection opened in onStart; prepareBilling builds a new client on the next
        // start.
        releaseBilling();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting half a second later lets layout finish first, since animateScrolling measures
        // imagePresets and containerPresets.
        if(!scrolled) {
            scrolled = true;
            binding.containerPresets.postDelayed(this::animateScrolling, 500);
        }

        if(!timed) {
            timed = true;
            // Nothing happens when the stored delay is 0. Otherwise tries counts showings and is
            // read before it is raised: stored values 0, 1 and 2 skip the timer, while 3 or more
            // start it.
            int delay = AppSettings.getSaveScreenTimer();
            int tries = AppSettings.getSaveScreenTimerShow();

            if (delay != 0) {
                if(tries >= 3) {
                    startTimer();
                }
                // The count grows on every showing with a nonzero delay, including those that
                // start the timer.
                AppSettings.setSaveScreenTimerShow(tries + 1);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start builds a new client and connection, and the setup callback loads the live
        // price.
        prepareBilling();
        Glide.with(this)
                .load(R.drawable.image_paywall)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(binding.imagePresets)
                .waitForLayout();
    }
    //endregion

    //region PRIVATE
    private void makeTerms(TextView target, String text) {
        try {
            final String terms = getString(R.string.more_terms_title);
            final String privacy = getString(R.string.more_privacy_policy_title);

            final SpannableString spannableString = new SpannableString(text);
            // indexOf gives -1 when the link text is absent from the message, setSpan then throws,
            // and the catch leaves the view without the linked text.
            int start=text.indexOf(terms);
            int stop=start+terms.length();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    showTerms();
                }
            }, start, stop, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // The same start and stop variables are reused for the privacy link, which opens the
            // privacy page instead of the terms page.
            start=text.indexOf(privacy);
            stop=start+privacy.length();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    showPolicy();
                }
            }, start, stop, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            target.setText(spannableString);
            target.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTerms() {
        WebViewActivity.showWebView(this, AppSettings.getTermsPath());
    }

    private void showPolicy() {
        WebViewActivity.showWebView(this, AppSettings.getPrivacyPath());
    }

    private void startAnimationButton() {
        // Scales the continue button to 103.5% around its own center.
        Animation animation = new ScaleAnimation(1.0f, 1.035f, 1.0f, 1.035f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(200);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        // Three repeats in REVERSE mode give four 200 ms passes (grow, shrink, grow, shrink), so
        // each pulse lasts 800 ms and ends at normal size, which fillAfter then keeps.
        animation.setRepeatCount(3);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Waiting two seconds and restarting makes the pulse loop for as long as the
                // screen exists.
                binding.buttonContinue.postDelayed(() -> startAnimationButton(), 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        binding.buttonContinue.startAnimation(animation);
    }

    private void animateScrolling() {
        // Scrolls from the top until the image's bottom edge meets the container's bottom; for
        // example an image bottom of 3000 px in a 1200 px container gives 1800 px, covered evenly
        // over 40 seconds after a 2 second delay, about 45 px per second.
        valueAnimator = ValueAnimator.ofInt(0, binding.imagePresets.getBottom() - binding.containerPresets.getHeight());
        valueAnimator.setDuration(40000);
        valueAnimator.setStartDelay(2000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            if(binding.getRoot()==null) {
                valueAnimator.cancel();
            }
            int val = (Integer) animation.getAnimatedValue();
            binding.containerPresets.scrollTo(0, val);
        });
        valueAnimator.start();
    }

    private void prepareBilling() {
        // Every purchase update lands here: OK and ITEM_ALREADY_OWNED both go to finishPurchase,
        // which queries owned purchases itself instead of using the passed list, and any other
        // code shows a toast.
        billingClient = BillingClient.newBuilder(this)
                .setListener((billingResult, list) -> {
                    int response = billingResult.getResponseCode();
                    if (response == BillingClient.BillingResponseCode.OK || response == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                        finishPurchase();
                    } else {
                        Toast.makeText(DiscountActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                })
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The live price is requested whatever response code setup returned.
                initPrices();
            }

            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(DiscountActivity.this, "BILLING DISCONNECTED", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initPrices() {
        initSubscriptionPrice();
    }

    private void startBilling(String sku, String type) {
        // A client that is not ready is reconnected first, and the flow continues only if the new
        // setup answers OK.
        if (billingClient.isReady()) {
            checkPurchase(sku, type);
        } else {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        checkPurchase(sku, type);
                    } else {
                        Toast.makeText(DiscountActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Toast.makeText(DiscountActivity.this, "BILLING DISCONNECTED", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void checkPurchase(String sku, String type) {
        List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(type);
        // The store details for the id are needed to build the billing flow; the first returned
        // entry is launched, and a null or empty list only shows a toast.
        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetailsList.get(0))
                        .build();
                billingClient.launchBillingFlow(this, flowParams);
            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void releaseBilling() {
        // Nulls the field after ending so the ended client is not reused; prepareBilling builds a
        // new one.
        billingClient.endConnection();
        billingClient = null;
    }

    private void finishPurchase() {
        QueryPurchasesParams subsParams = QueryPurchasesParams
                .newBuilder()
                .setProductType(BillingClient.SkuType.SUBS)
                .build();

        QueryPurchasesParams inAppParams = QueryPurchasesParams
                .newBuilder()
                .setProductType(BillingClient.SkuType.INAPP)
                .build();


        // Subscriptions are queried first and in-app products inside its callback, so the two
        // queries run one after the other; each purchase not yet acknowledged goes to acknowledge.
        billingClient.queryPurchasesAsync(subsParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                for (Purchase purchase : purchases) {
                    if(purchase.isAcknowledged()) {
                        Timber.i("dc found active purchase in INAPPS");
                    } else {
                        Timber.i("dc acknowledging INAPP");
                        acknowledge(purchase);
                    }
                }

                billingClient.queryPurchasesAsync(inAppParams, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        for (Purchase purchase : purchases) {
                            if(purchase.isAcknowledged()) {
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

    private void acknowledge(Purchase purchase) {
        // Only purchases in the PURCHASED state are acknowledged; pending ones are skipped and
        // leave the screen open.
        if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            // The screen closes once the acknowledgement answers, whatever its result; when every
            // found purchase was already acknowledged, nothing closes the screen here.
            billingClient.acknowledgePurchase(params, result -> {
                obtainPurchase();
            });
        }
    }

    private void obtainPurchase() {
        setResult(Activity.RESULT_OK);
        finish();
    }
    //endregion

    //region CLICKS
    private void selectOneTime() {
        binding.containerOnetime.setBackgroundResource(R.drawable.shape_button_border_rounded);
        binding.radioOnetime.setSelected(true);
        // Highlights the single offer and shows its price in bold inside the short explanation
        // text.
        makeBold(binding.textExplain, getString(R.string.purchases_subscribe_year_short_text), oneTimePrice);
    }

    private void select12Month() {
        binding.containerOnetime.setBackgroundResource(0);
        binding.radioOnetime.setSelected(false);
    }
    private void onPurchaseClick() {
        startBilling("com.gartenia.lrpresets.12months.sale", BillingClient.SkuType.SUBS);
    }
    //endregion

    //region PRICES
    private void initSubscriptionPrice() {
        try {
            ArrayList<String> productList = new ArrayList<>();
            productList.add("com.gartenia.lrpresets.12months.sale");
            SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
            skuDetailsParams.setSkusList(productList).setType(BillingClient.SkuType.SUBS);

            // Only the sale id is requested, and the matching entry's formatted store price
            // replaces discountPrice.
            billingClient.querySkuDetailsAsync(skuDetailsParams.build(), (billingResult, skuDetailsList) -> {
                if (skuDetailsList != null && skuDetailsList.size() > 0) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        if (skuDetails.getSku().equals("com.gartenia.lrpresets.12months.sale")) {
                            discountPrice = skuDetails.getPrice();
                        } else if(skuDetails.getSku().equals("com.gartenia.lrpresets.12months")) {
                            oldPrice = skuDetails.getPrice();
                        }
                    }

                    // View.postDelayed runs the redraw on the main thread 100 ms later, building
                    // the text the same way loadSavedPrices does.
                    binding.getRoot().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String title = String.format(getString(R.string.purchases_subscription_product_title), "500+");

                            // The spaces around the old price become part of the struck-through
                            // span, so the strike extends slightly past the digits.
                            String oldText = " " + oldPrice + " ";
                            String newText = discountPrice;

                            String yearlyText = String.format(getString(R.string.purchases_subscription_product_price), oldText);
                            yearlyText = String.format("%s %s", yearlyText, newText);

                            String fullText = String.format("%s\n%s", title, yearlyText);

                            // Every " - " in the combined text becomes a colon and two spaces;
                            // this happens before crossLineText searches for oldText, so the
                            // search runs on the final text.
                            fullText = fullText.replace(" - ", ":  ");

                            binding.textPriceOnetime.setText(fullText);

                            crossLineText(binding.textPriceOnetime, fullText, oldText);

                            // The bold price must follow the new discountPrice, and selectOneTime
                            // redraws textExplain with it.
                            oneTimePrice = discountPrice;
                            selectOneTime();
                        }
                    }, 100);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadSavedPrices() {
        // Prices are read from storage keyed by product id, with an empty string when nothing was
        // stored, then fed through the same text building as the live query.
        oldPrice = Guru.getString("com.gartenia.lrpresets.12months", "");
        discountPrice = Guru.getString("com.gartenia.lrpresets.12months.sale", "");

        String title = String.format(getString(R.string.purchases_subscription_product_title), "500+");

        String oldText = " " + oldPrice + " ";
        String newText = discountPrice;

        String yearlyText = String.format(getString(R.string.purchases_subscription_product_price), oldText);
        yearlyText = String.format("%s %s", yearlyText, newText);

        String fullText = String.format("%s\n%s", title, yearlyText);

        fullText = fullText.replace(" - ", ":  ");

        binding.textPriceOnetime.setText(fullText);

        crossLineText(binding.textPriceOnetime, fullText, oldText);

        oneTimePrice = discountPrice;

        // Bolds the loaded price right away; selectOneTime in onCreate draws the same text again.
        makeBold(binding.textExplain, getString(R.string.purchases_subscribe_year_short_text), oneTimePrice);
    }
    //endregion

    //region HELPERS
    private void crossLineText(TextView target, String text, String toCross) {
        Timber.i("dice crossing %s %s", text, toCross);
        final SpannableString spannableString = new SpannableString(text);
        // toCross must occur in text: a start of -1 would make setSpan throw.
        int start=text.indexOf(toCross);
        int stop=start+toCross.length();
        spannableString.setSpan(new StrikethroughSpan(), start, stop, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        target.setText(spannableString);
    }

    private void makeBold(TextView target, String text, String toMake) {
        try {
            // text must hold a format specifier for toMake; only the first occurrence of toMake in
            // the result is bolded, and any exception is printed and leaves the view unchanged.
            final String builtText = String.format(text, toMake);

            final SpannableString spannableString = new SpannableString(builtText);
            int start=builtText.indexOf(toMake);
            int stop=start+toMake.length();
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, stop, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            target.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region TIMER
    private void startTimer() {
        // The stored value is in seconds and becomes milliseconds here, ticking once per second;
        // for example 10 gives a 10000 ms countdown.
        timer = new CountDownTimer(AppSettings.getSaveScreenTimer() * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, rounded down by integer division.
                binding.textTimer.setText(String.format("%s", millisUntilFinished / 1000));

                // Each tick jumps the number to 150% and shrinks it back to full size over 900 ms,
                // just under one tick interval.
                binding.textTimer.setScaleX(1.5f);
                binding.textTimer.setScaleY(1.5f);
                binding.textTimer.animate().scaleX(1).scaleY(1).setDuration(900).start();
            }

            @Override
            public void onFinish() {
                // When the count ends, the timer text is hidden and the close button returns,
                // faint but usable.
                stopTimer();
                showCancel();
            }
        };
        // The close button is hidden and disabled before counting starts, so until it ends the
        // screen is left only by back press or by a purchase.
        showTimer();
        timer.start();
    }

    private void showCancel() {
        binding.textTimer.setText("");
        binding.textTimer.setVisibility(View.GONE);

        binding.buttonClose.setVisibility(View.VISIBLE);
        // Set to 20% opacity and enabled again, reversing what showTimer did.
        binding.buttonClose.setAlpha(0.2f);
        binding.buttonClose.setEnabled(true);
    }

    private void stopTimer() {
        timer.cancel();
        timer = null;
    }

    private void showTimer() {
        binding.textTimer.setText("");
        binding.textTimer.setVisibility(View.VISIBLE);

        // INVISIBLE keeps the button's space in the layout, so nothing shifts when showCancel
        // brings it back.
        binding.buttonClose.setVisibility(View.INVISIBLE);
        binding.buttonClose.setEnabled(false);
    }
    //endregion
}
