/*
 * Shows a paywall with two subscription cards, a preview image that scrolls by itself and a
 * pulsing continue button, and runs Google Play Billing purchases from it. onStart wires the
 * clicks, selects the single card and opens a BillingClient. When setup succeeds, the client
 * fetches product details and fills in the prices. onStop cancels the animations and ends that
 * connection, so each start builds a fresh client. Continue maps the selected card to a product
 * id, queries its SKU details and launches the purchase flow. The purchases listener then
 * acknowledges owned purchases and, through finishFlow, replaces the host activity with
 * NavigationActivity.
 */
package com.gartenia.lrpresets.ui.fragments;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.gartenia.lrpresets.MyApp;
import com.gartenia.lrpresets.R;
import com.gartenia.lrpresets.databinding.PaywallFragmentBinding;
import com.gartenia.lrpresets.model.AppSettings;
import com.gartenia.lrpresets.ui.activities.NavigationActivity;
import com.gartenia.lrpresets.ui.activities.WebViewActivity;
import com.gartenia.lrpresets.util.AnalyticsManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import timber.log.Timber;

public class PaywallFragment extends Fragment {

    private PaywallFragmentBinding binding;
    /**
     * Makes the scroll animation start on the first onResume only; onStop cancels it, and later
     * resumes leave it stopped.
     */
    private boolean scrolled = false;

    /**
     * The listener is kept in a field, not in the empty argument bundle. A fragment recreated by
     * the framework from its arguments therefore comes back with a null listener.
     */
    public static PaywallFragment newInstance(OnBoardingFragment.OnNextClickListener listener) {

        Bundle args = new Bundle();

        PaywallFragment fragment = new PaywallFragment();
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    private OnBoardingFragment.OnNextClickListener listener;
    private CountDownTimer timer;
    private boolean timed = false;
    /**
     * Prices shown in the explanation text until store prices replace them. showMonthly sets
     * subscriptionPrice, and showYearly or getSubscriptionsPrice set oneTimePrice, both with
     * formatted store strings.
     */
    private String subscriptionPrice = "7.99";
    private String oneTimePrice = "17.99";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PaywallFragmentBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!scrolled) {
            scrolled = true;
            animateScrolling();
        }
    }

    private ValueAnimator valueAnimator;
    /**
     * Held in a field so that the same Runnable instance is both posted and removed in onStop; a
     * fresh method reference would not match when removed.
     */
    private final Runnable buttonAnimation = this::startAnimationButton;

    /**
     * Scrolls the preview container from top to bottom over three minutes, after a six second
     * pause. Each update multiplies the fraction by the scrollable range. For example, an image
     * bottom of 4000 px in a 1000 px container gives a range of 3000, so fraction 0.5 scrolls to
     * 1500.
     */
    private void animateScrolling() {
        valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(180_000);
        valueAnimator.setStartDelay(6_000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            Timber.i("trying to scroll %s", animation.getAnimatedValue());
            if (binding.getRoot() == null || isDetached()) {
                valueAnimator.cancel();
            }
            // The range is read at each step, once the layout and the loaded image have their sizes.
            binding.containerPresets.scrollTo(0, (int) ((Float) animation.getAnimatedValue()
                    * (binding.imagePresets.getBottom() - binding.containerPresets.getHeight())));
        });
        valueAnimator.start();
    }

    private BillingClient billingClient;

    @Override
    public void onStart() {
        super.onStart();

        // Loading at original size keeps the image at its full height, so the bottom of
        // imagePresets gives the scroll range that animateScrolling uses.
        Glide.with(this).load(R.drawable.image_paywall).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(binding.imagePresets).waitForLayout();

        binding.buttonContinue.setOnClickListener(view -> {
            onPurchaseClick();
        });

        // Dismissing logs an event and replaces the host activity with NavigationActivity, the
        // same exit that finishFlow takes after a purchase.
        binding.buttonClose.setOnClickListener(view -> {
            AnalyticsManager.logEvent("paywall_dismiss");
            startActivity(new Intent(getActivity(), NavigationActivity.class));
            getActivity().finish();
        });

        binding.cardOnce.setOnClickListener(view -> {
            selectSingle();
        });

        binding.cardMonthly.setOnClickListener(view -> {
            selectMonthly();
        });

        // The single card is the default selection; selecting it also fills the title, the button
        // label and the bold explanation before any store price arrives.
        selectSingle();

        // Must run before a continue click or onStop, because both use billingClient.
        initBilling();

        setSavingsText();

        // The terms and privacy titles inside the subscription notice become tappable links.
        makeTerms(binding.textExplain2, getString(R.string.purchases_about_subscription));

        // The first pulse of the continue button comes after two seconds; startAnimationButton
        // then schedules the next ones itself.
        binding.getRoot().postDelayed(buttonAnimation, 2000);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // The button's pulse stops with the page; onStart begins it again.
        if (binding.buttonContinue.getAnimation() != null) binding.buttonContinue.getAnimation().setAnimationListener(null);
        binding.buttonContinue.clearAnimation();
        binding.getRoot().removeCallbacks(buttonAnimation);
        // Ends the connection built in this start; onStart builds a new client the next time the
        // page is shown.
        billingClient.endConnection();
    }

    /**
     * Pulses the button to 103.5% about its centre. Each pass takes 200 ms, and a repeat count of
     * 3 in reverse mode gives four passes (up, down, up, down), about 800 ms, ending at normal
     * size. onAnimationEnd posts the same Runnable two seconds later, so the pulse repeats about
     * every 2.8 s until onStop removes the listener.
     */
    private void startAnimationButton() {


        Animation scaleAnim = new ScaleAnimation(1, 1.035f, 1, 1.035f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleAnim.setFillAfter(true);
        scaleAnim.setDuration(200);

        scaleAnim.setRepeatMode(Animation.REVERSE);
        scaleAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        scaleAnim.setRepeatCount(3);
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.buttonContinue.postDelayed(buttonAnimation, 2000);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        binding.buttonContinue.startAnimation(scaleAnim);
    }

    private void setSavingsText() {
        String savings = getString(R.string.purchases_savings_text);
        String[] lines = savings.split("\n");
        Timber.i("wise %s", savings);
    }

    /**
     * The selected flag on radioMonthly picks the product: the monthly id when it is set,
     * otherwise the twelve-month id, which the single card stands for. Both go through the
     * subscription type.
     */
    private void onPurchaseClick() {
        if (binding.radioMonthly.isSelected()) {
            startBilling("com.gartenia.lrpresets.1month", BillingClient.SkuType.SUBS);
            AnalyticsManager.logEvent("paywall_continue_monthly");
        }
        else {
            startBilling("com.gartenia.lrpresets.12months", BillingClient.SkuType.SUBS);
            AnalyticsManager.logEvent("paywall_continue_yearly");
        }
    }


    private void showTerms() {
        WebViewActivity.showWebView(getActivity(), AppSettings.getTermsPath());
    }

    private void showPolicy() {
        WebViewActivity.showWebView(getActivity(), AppSettings.getPrivacyPath());
    }

    /**
     * The purchases listener treats OK and ITEM_ALREADY_OWNED alike. It ignores the list passed in
     * and reads owned purchases again in finishPurchase. Once setup succeeds the store prices are
     * fetched; a failed setup or a disconnect leaves the starting prices in place.
     */
    private void initBilling() {
        billingClient = BillingClient.newBuilder(getActivity())
                .setListener((billingResult, purchases) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK || billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                        finishPurchase();
                    }
                })
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    querySubs();

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Asks for the details of both subscription ids in one call. Each result with at least one
     * offer goes to its display method; other ids and offerless products are ignored.
     */
    private void querySubs() {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("com.gartenia.lrpresets.1month")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build());

        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("com.gartenia.lrpresets.12months")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build());

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                        if (productDetailsList.size() > 0) {
                            for (ProductDetails productDetails : productDetailsList) {
                                List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
                                if (offerDetails != null && offerDetails.size() > 0) {

                                    if (productDetails.getProductId().equals("com.gartenia.lrpresets.1month")) {
                                        showMonthly(productDetails);
                                    }
                                    else if (productDetails.getProductId().equals("com.gartenia.lrpresets.12months")) {
                                        showYearly(productDetails);
                                    }
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * Highlights the monthly card and shows subscriptionPrice in bold in the explanation. The
     * title is the shared title string with the text 700 replaced by 200; a title without it stays
     * unchanged.
     */
    private void selectMonthly() {
        binding.cardOnce.setBackgroundResource(0);
        binding.radioOnce.setSelected(false);

        binding.cardMonthly.setBackgroundResource(R.drawable.shape_button_border_rounded_more);
        binding.radioMonthly.setSelected(true);

        binding.textTitle.setText(getString(R.string.purchases_paywall_brand_new_title).replace("700","200"));
        binding.buttonContinue.setText(R.string.purchases_subscribe_title);

        makeBold(binding.textExplain, getString(R.string.purchases_subscribe_month_short_text), subscriptionPrice);
    }

    /**
     * Mirrors selectMonthly for the other card, using the unmodified title and oneTimePrice. The
     * price callbacks call it again after updating oneTimePrice, which also moves the selection
     * back to this card.
     */
    private void selectSingle() {
        binding.cardMonthly.setBackgroundResource(0);
        binding.radioMonthly.setSelected(false);

        binding.cardOnce.setBackgroundResource(R.drawable.shape_button_border_rounded_more);
        binding.radioOnce.setSelected(true);
        binding.textTitle.setText(getString(R.string.purchases_paywall_brand_new_title));
        binding.buttonContinue.setText(R.string.purchases_subscribe_title);

        makeBold(binding.textExplain, getString(R.string.purchases_subscribe_year_short_text), oneTimePrice);
    }

    /**
     * Attaches a click span at the first occurrence of each title in the text. If either title is
     * missing, indexOf returns -1 and setSpan throws. The catch then leaves the view's existing
     * text unchanged. LinkMovementMethod is what lets taps reach the spans.
     */
    private void makeTerms(TextView view, String text) {
        try {
            String terms = getString(R.string.more_terms_title);
            String policy = getString(R.string.more_privacy_policy_title);
            SpannableString spannableString = new SpannableString(text);


            int termsStart = text.indexOf(terms);
            int termsLength = terms.length();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    showTerms();
                }
            }, termsStart, termsStart + termsLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            int policyStart = text.indexOf(policy);
            int policyLength = policy.length();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    showPolicy();
                }
            }, policyStart, policyStart + policyLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            view.setText(spannableString);
            view.setMovementMethod(new LinkMovementMethod());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats the value into the template's placeholder, then bolds its first occurrence. For
     * example, the template "then %s a year" with "17.99" bolds indices 5 to 10. If the value does
     * not appear in the result, setSpan throws and the view keeps its old text.
     */
    private void makeBold(TextView view, String text, String bold) {
        try {
            String phrase = String.format(text, bold);
            SpannableString spannableString = new SpannableString(phrase);
            int start = phrase.indexOf(bold);
            int length = bold.length();
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, start + length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


            view.setText(spannableString);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs checkPurchase at once when the client is connected. Otherwise it reconnects first and
     * proceeds only if setup returns OK; any other result does nothing.
     */
    private void startBilling(String sku ,String type) {
        if (billingClient.isReady()) {
            checkPurchase(sku, type);
        }
        else {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        checkPurchase(sku, type);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    /**
     * Queries the single product through the older SKU details API and launches the purchase sheet
     * with the first result; the launch result code is only logged. A null or empty list shows a
     * toast instead. The prices are then fetched again through getSubscriptionsPrice.
     */
    private void checkPurchase(String sku, String type) {
        List<String> skuList = new ArrayList<>();

        skuList.add(sku);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList);
        params.setType(type);
        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetailsList.get(0))
                        .build();
                BillingResult result = billingClient.launchBillingFlow(getActivity(), flowParams);

                Timber.i("responseCode %s %s", result.getResponseCode(), result.getDebugMessage());
                getSubscriptionsPrice();
            }

            else {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads owned subscriptions first and acknowledges any that are not yet acknowledged. It then
     * reads owned one-time products: an acknowledged one goes straight to finishFlow, and the
     * others are acknowledged. The second query is started inside the first callback, so it always
     * runs after the subscription loop.
     */
    public void finishPurchase() {



        QueryPurchasesParams subsPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build();

        QueryPurchasesParams inAppPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        billingClient.queryPurchasesAsync(subsPurchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                for (Purchase purchase: list) {
                    if (!purchase.isAcknowledged()) {
                        acknowledge(purchase);
                    }
                }

                billingClient.queryPurchasesAsync(inAppPurchasesParams, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                        for (Purchase purchase: list) {
                            if (purchase.isAcknowledged()) {
                                finishFlow();
                            }
                            else {
                                acknowledge(purchase);
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Only purchases in the PURCHASED state are acknowledged; pending ones are left untouched.
     * finishFlow runs when the acknowledge call returns, whatever its result code.
     */
    private void acknowledge(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                    billingResult -> {
                        finishFlow();
                    });
        }
    }

    /**
     * Replaces the host activity with NavigationActivity, the same exit the close button takes.
     */
    private void finishFlow() {
        getActivity().startActivity(new Intent(getActivity(), NavigationActivity.class));
        getActivity().finish();
    }

    /**
     * Fills both price labels from the older SKU details API. For the yearly product it divides
     * the price by twelve to show a monthly figure: a price of 59.99 gives 4.999, which
     * DecimalFormat "0.00" shows as 5.00 followed by the currency's symbol. Once the fragment is
     * no longer added, every entry is skipped.
     */
    public void getSubscriptionsPrice() {
        try {

            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("com.gartenia.lrpresets.1month");
            skuList.add("com.gartenia.lrpresets.12months");
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
            billingClient.querySkuDetailsAsync(params.build(),
                    (billingResult, skuDetailsList) -> {
                        if (skuDetailsList != null && skuDetailsList.size() > 0) {
                            for (SkuDetails details : skuDetailsList) {
                                if (!isAdded()) {
                                    continue;
                                }
                                if (details.getSku().equals("com.gartenia.lrpresets.1month")) {
                                    binding.textMonthlyPrice.setText(String.format("%s%s", String.format(MyApp.getContext().getString(R.string.purchases_subscription_product_1month_price), details.getPrice()), getString(R.string.purchases_per_month)));
                                } else if (details.getSku().equals("com.gartenia.lrpresets.12months")) {
                                    try {
                                        // Strips every character outside the regex class, then
                                        // turns commas into dots, so "59,99 €" parses as 59.99. A
                                        // price with both grouping and decimal separators ends up
                                        // with two dots. Parsing then fails, and the catch shows a
                                        // fixed fallback figure.
                                        String correct = details.getPrice().replaceAll("[^0-9\\\\.,\\\\s]*", "").replace(",", ".");
                                        double value = Double.parseDouble(correct);
                                        value = value / 12;
                                        String res = String.format("%s %s", new DecimalFormat("0.00").format(value), Currency.getInstance(details.getPriceCurrencyCode()).getSymbol());
                                        binding.textOncePrice.setText(String.format("%s%s", String.format(MyApp.getContext().getString(R.string.purchases_subscription_product_price), res), getString(R.string.purchases_per_month)));
                                        oneTimePrice = details.getPrice();
                                        selectSingle();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        binding.textOncePrice.setText(String.format("%s%s", String.format(MyApp.getContext().getString(R.string.purchases_subscription_product_price), "1.5$"), getString(R.string.purchases_per_month)));
                                    }
                                    // The full yearly price is shown as the total whether or not
                                    // the monthly split succeeded.
                                    binding.textTotalValue.setText(details.getPrice());

                                }
                            }
                        }
                    });


        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same monthly split as getSubscriptionsPrice, using the first pricing phase of the
     * first offer. The work is posted to a view so the labels are changed on the UI thread.
     */
    private void showYearly(ProductDetails productDetails) {
        List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
        if (offerDetails != null && offerDetails.size() > 0) {

            List<ProductDetails.PricingPhase> pricingPhases = offerDetails.get(0).getPricingPhases().getPricingPhaseList();
            binding.textMonthlyPrice.post(() -> {
                if (pricingPhases.size() > 0) {
                    pricingPhases.get(0).getFormattedPrice();
                    try {
                        String correct = pricingPhases.get(0).getFormattedPrice().replaceAll("[^0-9\\\\.,\\\\s]*", "").replace(",", ".");
                        double value = Double.parseDouble(correct);
                        value = value / 12;
                        String res = String.format("%s %s", new DecimalFormat("0.00").format(value), Currency.getInstance(pricingPhases.get(0).getPriceCurrencyCode()).getSymbol());
                        binding.textOncePrice.setText(String.format("%s%s", String.format(MyApp.getContext().getString(R.string.purchases_subscription_product_price), res), getString(R.string.purchases_per_month)));
                        oneTimePrice = pricingPhases.get(0).getFormattedPrice();
                        selectSingle();
                    } catch (Exception e) {
                        e.printStackTrace();
                        binding.textOncePrice.setText(String.format("%s%s", String.format(MyApp.getContext().getString(R.string.purchases_subscription_product_price), "1.5$"), getString(R.string.purchases_per_month)));
                    }

                    binding.textTotalValue.setText(pricingPhases.get(0).getFormattedPrice());
                }
            });
        }

    }

    /**
     * Stores the first phase's formatted price in subscriptionPrice without redrawing the
     * explanation; it appears the next time selectMonthly runs. The label update is posted to the
     * UI thread, but the field is set directly in the billing callback.
     */
    private void showMonthly(ProductDetails productDetails) {
        List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
        if (offerDetails != null && offerDetails.size() > 0) {

            List<ProductDetails.PricingPhase> pricingPhases = offerDetails.get(0).getPricingPhases().getPricingPhaseList();
            if (pricingPhases.size() > 0) {
                binding.textMonthlyPrice.post(() -> {
                    binding.textMonthlyPrice.setText(String.format("%s%s", String.format(MyApp.getContext().getString(R.string.purchases_subscription_product_1month_price), pricingPhases.get(0).getFormattedPrice()), getString(R.string.purchases_per_month)));
                });
                subscriptionPrice = pricingPhases.get(0).getFormattedPrice();
            }
        }

    }

    public void setListener(OnBoardingFragment.OnNextClickListener listener) {
        this.listener = listener;
    }
}
