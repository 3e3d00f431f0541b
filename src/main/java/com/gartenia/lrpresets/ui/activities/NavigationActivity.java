/*
 * Runs the app's main tabbed screen: a non-swipeable pager of fragments switched by a bottom
 * navigation menu, whose menu and page indexes depend on whether filters are enabled. onCreate
 * builds the pager and menu, schedules a launch-count check that may overlay a rate-us prompt,
 * asks for notification permission and opens a billing connection. Once billing connects,
 * collectPrices queries the subscription prices and then, inside that response, the one-time
 * product price, storing each formatted price under its product id through Guru. The rate prompt
 * moves between its states by fading and swapping the visibility of containerStuff,
 * containerDefault and containerDontLove, while the bottom navigation fades the opposite way.
 */
package com.gartenia.lrpresets.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.github.squti.guru.Guru;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.gartenia.lrpresets.R;
import com.gartenia.lrpresets.databinding.NavigationActivityBinding;
import com.gartenia.lrpresets.model.AppSettings;
import com.gartenia.lrpresets.model.RemoteConfig;
import com.gartenia.lrpresets.ui.adapters.MainFragmentsAdapter;
import com.gartenia.lrpresets.ui.fragments.DailyFragment;
import com.gartenia.lrpresets.ui.fragments.FilterFragment;
import com.gartenia.lrpresets.ui.fragments.PresetsFragment;
import com.gartenia.lrpresets.ui.fragments.SettingsFragment;
import com.gartenia.lrpresets.util.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class NavigationActivity extends AppCompatActivity {

    /**
     * Set in onCreate; every other method here dereferences it, so none of them may run before
     * onCreate.
     */
    NavigationActivityBinding binding;
    /**
     * Built in initBilling; acknowledge and collectPrices use it only from billing callbacks that
     * come after startConnection.
     */
    private BillingClient billingClient;
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED; a grant needs no feedback, so only a denial shows a
     * toast.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (!isGranted) {
                    Toast.makeText(NavigationActivity.this, "Daily Free Presets notifications will not be shown", Toast.LENGTH_LONG).show();
                }
            });

    /**
     * Acknowledges only purchases in the PURCHASED state, so pending ones are skipped. The
     * callback ignores billingResult: whatever the outcome, it sets RESULT_OK and finishes this
     * activity.
     */
    private void acknowledge(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                setResult(RESULT_OK);
                finish();
            });
        }
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip this. A
     * request is launched only when the permission is neither granted nor due a rationale; the
     * answer arrives in requestPermissionLauncher.
     */
    private void askNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            } else {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * Runs from onBillingSetupFinished. The three subscription ids go out in one query, and the
     * in-app one-time product is queried only from inside that query's callback, so the two
     * requests always run in that order.
     */
    private void collectPrices() {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("com.gartenia.lrpresets.1month")
                .setProductType(BillingClient.ProductType.SUBS)
                .build());
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("com.gartenia.lrpresets.12months")
                .setProductType(BillingClient.ProductType.SUBS)
                .build());
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("com.gartenia.lrpresets.12months.sale")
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
                        // Products without subscription offers are skipped, so savePrice can read
                        // the first offer without an empty-list check.
                        if (productDetailsList.size() > 0) {
                            for (ProductDetails productDetails : productDetailsList) {
                                List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
                                if (offerDetails != null && offerDetails.size() > 0) {
                                    savePrice(productDetails);
                                }
                            }
                        }
                        // The second query is sent whether or not the first returned any products.
                        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                        productList.add(QueryProductDetailsParams.Product.newBuilder()
                                .setProductId("com.gartenia.lrpresets.onetime")
                                .setProductType(BillingClient.ProductType.INAPP)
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
                                                if (productDetails != null) {
                                                    if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                                                        savePriceOneTime(productDetails);
                                                        // The connection is closed only after a one-time
                                                        // product with offer details has been saved; if none
                                                        // comes back it stays open.
                                                        billingClient.endConnection();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                        );
                    }
                }
        );

    }

    /**
     * Runs 800 ms after onCreate and counts each launch in the persisted launch counter. The
     * prompt shows when the rate was not accepted and the count exactly equals the minimum, or
     * when the after-decline counter reaches its threshold. Example: with a minimum of 5, the
     * launch that moves the count from 4 to 5 shows it, but launch 6 does not, because the test is
     * equality, not at-least.
     */
    private void fetchRemoteConfig() {
        RemoteConfig.loadRemoteConfig();
        int currentLaunches = AppSettings.getPrefAppLaunches();
        currentLaunches++;
        AppSettings.setPrefAppLaunches(currentLaunches);
        boolean rate = currentLaunches == AppSettings.getRateMinLaunches();
        boolean rateAccepted = AppSettings.isRateAccepted();
        Timber.i("rate current appLaunches %s == firebase min launches %s", currentLaunches, AppSettings.getRateMinLaunches());
        Timber.i("rate launch rate %s", rate);
        Timber.i("rate accepted %s", rateAccepted);
        int afterDeclineCount = AppSettings.getAppLaunchedCountAfterDecline();
        Timber.i("rate appLaunchedCountAfterDecline %s", afterDeclineCount);
        // -1 means counting is off; showDontLove resets it to 0, and from then on each launch adds
        // one, so with a threshold of 3 the third launch after a decline shows the prompt again.
        if (afterDeclineCount != -1) {
            afterDeclineCount = afterDeclineCount + 1;
            AppSettings.setAppLaunchedCountAfterDecline(afterDeclineCount);
        }
        // Reads the stored value back: the just-incremented count while counting, otherwise -1.
        boolean afterDeclineLaunch = AppSettings.getAppLaunchedCountAfterDecline() == AppSettings.getRateLaunchesAfterDecline();
        Timber.i("rate result fail %s %s %s", !rateAccepted, rate, afterDeclineLaunch);
        if ((!rateAccepted && rate) || afterDeclineLaunch) {
            showRateUs();
        }
    }

    /**
     * Sets containerStuff to GONE only when the fade-out ends, so the overlay no longer takes
     * touches. It also resets the inner panels so the next prompt opens on the default panel, not
     * the negative one.
     */
    private void hideRateUs() {
        binding.containerStuff.animate()
                .alpha(0)
                .setDuration(200)
                .withEndAction(() -> binding.containerStuff.setVisibility(View.GONE))
                .start();
        binding.bottomNavigation.animate()
                .alpha(1f)
                .setDuration(200)
                .start();
        binding.containerDontLove.setVisibility(View.GONE);
        binding.containerDefault.setVisibility(View.VISIBLE);
    }

    /**
     * Every purchase delivered to the listener that is not yet acknowledged goes through
     * acknowledge. onBillingSetupFinished calls collectPrices without reading the response code; a
     * disconnect is only logged.
     */
    private void initBilling() {
        billingClient = BillingClient.newBuilder(this)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        if (purchases != null && purchases.size() > 0) {
                            for (Purchase purchase : purchases) {
                                if (!purchase.isAcknowledged()) {
                                    acknowledge(purchase);
                                }
                            }
                        }
                    }
                })
                .enablePendingPurchases()
                .build();
        BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                collectPrices();
            }

            @Override
            public void onBillingServiceDisconnected() {
                Timber.e("dc NAV billing disconnect");
            }
        };
        billingClient.startConnection(billingClientStateListener);
    }

    /**
     * Asks for review info asynchronously and opens the review flow only if that request succeeds.
     * The analytics event and the appLove flag are written straight away, before the request
     * completes and whatever its result.
     */
    private void launchReview() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(flowTask -> Timber.i("everything is fine"));
            } else if (!task.isSuccessful()) {
                if (task.getException() != null) {
                    Timber.i("something went wrong %s", Objects.requireNonNull(task.getException()).getCause());
                }
                Timber.i("something went wrong");
            }
        });
        AnalyticsManager.logEvent("love_click");
        AppSettings.setAppLove(true);
    }

    /**
     * Stores the formatted price of the first pricing phase of the first offer, keyed by product
     * id, e.g. the 1month subscription id maps to its price text. The caller guarantees the offer
     * list is not empty, but this method checks for empty pricing phases itself.
     */
    private void savePrice(ProductDetails productDetails) {
        final List<ProductDetails.PricingPhase> pricingPhaseList = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
        if (pricingPhaseList.size() > 0) {
            ProductDetails.PricingPhase pricingPhase = pricingPhaseList.get(0);
            Guru.putString(productDetails.getProductId(), pricingPhase.getFormattedPrice());
            Timber.i("dc bill save %s %s", pricingPhase.getFormattedPrice(), productDetails.getProductId());
        }
    }

    private void savePriceOneTime(ProductDetails productDetails) {
        ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
        if (offerDetails != null) {
            Guru.putString(productDetails.getProductId(), offerDetails.getFormattedPrice());
            Timber.i("dc bill save %s %s", offerDetails.getFormattedPrice(), productDetails.getProductId());
        }
    }

    /**
     * Starting the after-decline counter at 0 switches on the counting in fetchRemoteConfig, and
     * the download click count is reset. The negative panel appears only after the default panel
     * has faded out, through the end action.
     */
    private void showDontLove() {
        AppSettings.setAppLaunchedCountAfterDecline(0);
        AppSettings.setDownloadClickCount(0);
        binding.containerDefault.animate()
                .alpha(0f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(300)
                .withEndAction(this::showRateUsNegative)
                .start();

        // Both steps are needed: hideRateUs closes the overlay first, then the mail chooser opens.
        binding.buttonEmail.setOnClickListener(v -> {
            hideRateUs();
            showEmail();
        });
    }

    private void showEmail() {
        // ACTION_SENDTO with a mailto URI limits the targets to email apps, and the recipient
        // address comes from AppSettings.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", AppSettings.getContactEmail(), null));
        startActivity(Intent.createChooser(emailIntent, getString(R.string.more_contuct_us_title)));
    }

    /**
     * The start action sets alpha to 0 and makes the container visible, so the fade always starts
     * from fully transparent even though hideRateUs left it GONE. Setting the listeners again on
     * each call replaces the earlier ones.
     */
    private void showRateUs() {
        binding.containerStuff.animate()
                .alpha(1)
                .setDuration(200)
                .withStartAction(() -> {
                    binding.containerStuff.setAlpha(0);
                    binding.containerStuff.setVisibility(View.VISIBLE);
                })
                .start();
        binding.bottomNavigation.animate()
                .alpha(0)
                .setDuration(200)
                .start();
        // Declining leads to the negative panel; the love button closes the overlay and starts the
        // in-app review.
        binding.textIDont.setOnClickListener(view -> showDontLove());
        binding.buttonLove.setOnClickListener(view -> {
            hideRateUs();
            launchReview();
        });
    }

    /**
     * Uses the same start-action trick as showRateUs, so the negative panel fades in from
     * transparent after the default panel's fade has finished.
     */
    private void showRateUsNegative() {
        binding.containerDontLove.animate()
                .alpha(1)
                .setDuration(200)
                .withStartAction(() -> {
                    binding.containerDontLove.setAlpha(0);
                    binding.containerDontLove.setVisibility(View.VISIBLE);
                })
                .start();
        binding.textSkip.setOnClickListener(view -> hideRateUs());
    }

    public void hideBanner() {
        binding.banner.setVisibility(View.GONE);
    }

    @Override
    public void startActivityForResult(@Nullable Intent intent, int requestCode) {
        if (intent == null) {
            intent = new Intent();
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as the content view before any view access below.
        binding = NavigationActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Remote config is loaded here and again in fetchRemoteConfig 800 ms later.
        RemoteConfig.loadRemoteConfig();
        // Pages are added in the order presets, daily, filters if enabled, settings, giving
        // indexes 0 to 3 with filters or 0 to 2 without; setPageListener and setPageListenerShort
        // depend on this order.
        MainFragmentsAdapter adapter =
                new MainFragmentsAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.addFragment(new PresetsFragment(), "");
        adapter.addFragment(new DailyFragment(), "");
        if (AppSettings.isFiltersEnabled()) {
            adapter.addFragment(new FilterFragment(), "");
        }
        adapter.addFragment(new SettingsFragment(), "");
        // Paging is disabled, so only the bottom navigation changes pages. An offscreen limit of 3
        // keeps all of the up to four pages attached.
        binding.viewPager.setPagingEnabled(false);
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(0);
        // The menu and listener chosen must match the adapter built above; a mismatch would send
        // the settings item to a wrong or missing index.
        if (!AppSettings.isFiltersEnabled()) {
            binding.bottomNavigation.getMenu().clear();
            binding.bottomNavigation.inflateMenu(R.menu.bottom_navigation_menu_short);
            binding.bottomNavigation.setOnNavigationItemSelectedListener(item -> {
                setPageListenerShort(item);
                return true;
            });
        } else {
            binding.bottomNavigation.getMenu().clear();
            binding.bottomNavigation.inflateMenu(R.menu.bottom_navigation_menu);
            binding.bottomNavigation.setOnNavigationItemSelectedListener(item -> {
                setPageListener(item);
                return true;
            });
        }
        // Selecting the presets item runs the listener set above, which moves the pager to page 0.
        binding.bottomNavigation.setSelectedItemId(R.id.presets);
        binding.getRoot().postDelayed(this::fetchRemoteConfig, 800);
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        // The token is only logged; a failed request is ignored.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        return;
                    }
                    Timber.i("token %s", task.getResult());
                });
        if (getIntent().hasExtra("EXTRA_DAILY")) {
            Timber.i("wise extra GOOD");
            // Posted so it runs after the selection of the presets item above, which has already
            // moved the pager to page 0.
            binding.viewPager.post(() -> binding.viewPager.setCurrentItem(1));
        }

        // The banner and its button both open SubscriptionsActivity.
        binding.banner.setOnClickListener(view -> startActivity(new Intent(NavigationActivity.this, SubscriptionsActivity.class)));
        binding.bannerButtonGet.setOnClickListener(view -> startActivity(new Intent(NavigationActivity.this, SubscriptionsActivity.class)));

        askNotificationPermission();
        initBilling();
    }

    /**
     * Maps items for the four-page layout with filters at index 2. Unknown ids leave the page
     * unchanged, and the method always returns true.
     */
    public boolean setPageListener(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.presets:
                binding.viewPager.setCurrentItem(0);
                break;
            case R.id.daily:
                binding.viewPager.setCurrentItem(1);
                break;
            case R.id.filters:
                binding.viewPager.setCurrentItem(2);
                break;
            case R.id.more:
                binding.viewPager.setCurrentItem(3);
                break;
        }
        return true;
    }

    /**
     * Without the filters page, settings sits at index 2 instead of 3.
     */
    public boolean setPageListenerShort(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.presets:
                binding.viewPager.setCurrentItem(0);
                break;
            case R.id.daily:
                binding.viewPager.setCurrentItem(1);
                break;
            case R.id.more:
                binding.viewPager.setCurrentItem(2);
                break;
        }
        return true;
    }

    public void showBanner() {
        binding.banner.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the same review flow as launchReview, but without the analytics event or the appLove
     * flag.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(flowTask -> Timber.i("something got good"));
            } else {
                Timber.i("something went wrong");
            }
        });
    }

}
