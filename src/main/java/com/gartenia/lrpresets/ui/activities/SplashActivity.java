/*
 * Splash screen that fades in the logo, loads remote configuration and then routes the user. If
 * the config fetch fails, or onboarding is disabled or already shown, it opens the main screen at
 * once. Otherwise it connects to Play Billing and checks subscriptions, then one-time purchases.
 * After a 2 s delay it opens the main screen if any acknowledged purchase exists, or onboarding if
 * none does. The active and check flags carry state between the asynchronous billing callbacks.
 */
package com.gartenia.lrpresets.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.github.squti.guru.Guru;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.gartenia.lrpresets.R;
import com.gartenia.lrpresets.model.AppSettings;
import com.gartenia.lrpresets.model.Preset;
import com.gartenia.lrpresets.model.RemoteConfig;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SplashActivity extends BaseActivity {

    private ImageView imageLogo;
    private BillingClient billingClient;

    private long millis;

    /**
     * Set to true by checkPurchases when either query returns an acknowledged purchase;
     * completeChecking reads it after both queries have finished.
     */
    private boolean active = false;
    /**
     * Guards checkPurchases so that a second setup callback cannot start another round of queries
     * and navigation.
     */
    private boolean check = false;

    /**
     * Built with the no-argument constructor during construction, so it posts to the thread that
     * created the activity, which is the main thread.
     */
    final Handler handler = new Handler();

    /**
     * Must run only after both purchase queries have completed, because active is final only then.
     */
    private void completeChecking() {
        Timber.i("dc complete checking %s", active);
        if (active) goMainFlow();
        else goPaywallFlow();
    }

    /**
     * Both routes wait 2 s before leaving the splash.
     */
    private void goMainFlow() {
        Timber.i("dc go Main Flow");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showMainScreen();
            }
        }, 2000);
    }

    private void goPaywallFlow() {
        Timber.i("dc go Paywall Flow");
        handler.postDelayed(this::showOnboarding, 2000);
    }

    /**
     * Acknowledges an in-app purchase that is PURCHASED but not yet acknowledged; the callback
     * logs whatever the result is.
     */
    private void handleInAppResponse(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                AcknowledgePurchaseResponseListener listener = billingResult ->
                        Timber.i("\"InApp found! THANK YOU\"");

                billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
            }
        }
    }

    /**
     * Does what handleInAppResponse does, for a subscription purchase.
     */
    private void handleSubscriptionResponse(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                AcknowledgePurchaseResponseListener listener = billingResult ->
                        Timber.i("Subscription found! GLAD TO SEE");

                billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
            }
        }
    }

    private void initBilling() {

        // The purchase-update listener is empty because this screen only reads existing purchases
        // and never launches a purchase flow.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener((billingResult, list) -> {
                })
                .build();

        BillingClientStateListener stateListener = new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Timber.i("dc billing disconnected");
            }

            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Only an OK setup starts the purchase check, and completeChecking, which performs
                // the navigation, runs only from there.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Timber.v("dc billing connection ok checking purchases");
                    checkPurchases();
                }
            }
        };

        billingClient.startConnection(stateListener);
    }

    /**
     * Reads every pack under "packs", ordered by key, and sums getPresetCount over the enabled
     * packs into the PREFS_PRESETS_COUNT preference. The listener stays attached, so the total is
     * recomputed on every change. For example, enabled packs of 120 and 80 plus a disabled pack of
     * 50 store 200.
     */
    private void initPresetsCount() {

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference ref = database.getReference("packs");
        Query query = ref.orderByKey();

        query.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                List<Preset> packs = new ArrayList<>();
                List<String> refs = new ArrayList<>();

                int presetCount = 0;

                Gson gson = new Gson();

                for (DataSnapshot snap : dataSnapshot.getChildren()) {

                    Timber.i("item %s", snap.getValue().toString());

                    Preset pack = snap.getValue(Preset.class);

                    if (pack != null && pack.isEnabled()) {
                        packs.add(pack);
                        refs.add(snap.getRef().toString());

                        presetCount += pack.getPresetCount();
                    } else Timber.e("item disabled or null. aborting");
                }

                // A zero total leaves the stored count as it was, so an empty or fully disabled
                // tree does not overwrite an earlier value.
                if (presetCount != 0) {
                    Timber.i("success %s %s", packs.size(), presetCount);
                    Guru.putInt("PREFS_PRESETS_COUNT", presetCount);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Timber.i("onData cancel");
            }
        });
    }

    private void showMainScreen() {
        Timber.i("dc show main Screen");
        startActivity(new Intent(this, NavigationActivity.class));
        finish();
    }

    /**
     * Marks onboarding as shown before leaving, so the next launch skips billing and goes straight
     * to the main screen through the showOB check.
     */
    private void showOnboarding() {
        AppSettings.setOnBoardingShown(true);
        startActivity(new Intent(this, OnBoardingActivity.class));
        finish();
    }

    /**
     * Runs the two queries in sequence, subscriptions first and then one-time products inside the
     * first callback. Only the inner callback calls completeChecking, so routing waits for both.
     * Unacknowledged purchases do not count as active.
     */
    public void checkPurchases() {

        if (check) return;
        check = true;
        QueryPurchasesParams querySubscriptionParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.SkuType.SUBS).build();

        QueryPurchasesParams queryInAppParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.SkuType.INAPP).build();

        Timber.i("dc checking purchases query async");

        billingClient.queryPurchasesAsync(querySubscriptionParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult subsBillingResult,
                                                 List<Purchase> purchasesSubscriptionList) {
                Timber.i("dc on purchase response %s", subsBillingResult);
                for (Purchase purchase : purchasesSubscriptionList) {
                    if (purchase.isAcknowledged()) {
                        Timber.i("dc found active purchase in INAPPS");
                        active = true;
                    }
                }

                billingClient.queryPurchasesAsync(queryInAppParams, new PurchasesResponseListener() {

                    @Override
                    public void onQueryPurchasesResponse(BillingResult inAppBillingResult,
                                                         List<Purchase> purchasesList) {
                        Timber.i("dc on subs response %s", inAppBillingResult);

                        for (Purchase purchase : purchasesList) {
                            if (purchase.isAcknowledged()) {
                                Timber.i("dc found active purchase in SUBS");
                                active = true;
                            }
                        }

                        completeChecking();
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        imageLogo = findViewById(R.id.image_logo);

        // After 100 ms, the logo fades to full opacity over 400 ms following a 300 ms start delay.
        // The remote configuration is requested only when that fade ends, so routing starts no
        // sooner than about 800 ms after creation.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageLogo.animate()
                        .alpha(1.0f)
                        .setDuration(400)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                RemoteConfig.loadRemoteConfig(remoteTask -> {
                                    // a failed fetch is handled by the failure listener alone
                                    if (!remoteTask.isSuccessful()) return;
                                    // Billing and the purchase check run only when onboarding is
                                    // enabled and not yet shown; otherwise the main screen opens
                                    // without any billing check.
                                    boolean showOB = AppSettings.isOnboardingEnabled()
                                            && !AppSettings.isOnboardingShown();

                                    if (!showOB) showMainScreen();
                                    else initBilling();

                                }, e -> showMainScreen());
                            }
                        })
                        .setStartDelay(300)
                        .start();
            }
        }, 100);
    }
}
