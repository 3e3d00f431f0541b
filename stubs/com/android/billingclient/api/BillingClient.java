// Stand-in for Play Billing's BillingClient (com.android.billingclient.api): a plain store with no payments.
// Connecting answers OK; products and prices come from billing.json (StoreCatalog); nobody has paid, so
// purchase queries answer none unless a test adds one with addTestPurchase; launchBillingFlow cannot take
// a payment and answers USER_CANCELED. Callbacks are posted to the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static final List<Purchase> purchases = new ArrayList<>();
    private static int tokenCount;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here; Play Billing uses it to bind to the Play Store's billing
        // service.
        return new Builder();
    }

    /** For tests only: the store now holds a purchase of this product. */
    public static Purchase addTestPurchase(String productId, String productType, boolean acknowledged) {
        synchronized (purchases) {
            Purchase purchase = new Purchase(productId, productType,
                    "test-token-" + (++tokenCount) + "-" + productId, acknowledged);
            purchases.add(purchase);
            return purchase;
        }
    }

    /** For tests only: forget every purchase added by addTestPurchase. */
    public static void clearTestPurchases() {
        synchronized (purchases) {
            purchases.clear();
        }
    }

    /**
     * Never reports onBillingServiceDisconnected, and endConnection notifies nobody; Play Billing
     * calls that method when its service connection drops.
     */
    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!ready) {
            post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<Purchase> found = purchasesOfType(params.productType);
        post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), found));
    }

    /** The old synchronous query. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(ready ? purchasesOfType(skuType) : null);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!ready) {
            post(() -> listener.onProductDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product asked : params.productList) {
            StoreCatalog.Product product = StoreCatalog.find(asked.productId, asked.productType);
            if (product != null) {
                found.add(new ProductDetails(product));
            }
        }
        post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skusList) {
            StoreCatalog.Product product = StoreCatalog.find(sku, params.type);
            if (product != null) {
                found.add(new SkuDetails(product));
            }
        }
        post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    /** No payment can be taken here: answers USER_CANCELED, also to the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        BillingResult canceled = result(BillingResponseCode.USER_CANCELED,
                "This store stand-in takes no payments: " + params.skuDetails.getSku() + " not bought");
        if (purchasesUpdatedListener != null) {
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(canceled, null));
        }
        return canceled;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!ready) {
            post(() -> listener.onAcknowledgePurchaseResponse(disconnected()));
            return;
        }
        Purchase owned = null;
        synchronized (purchases) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    owned = purchase;
                }
            }
        }
        BillingResult answer;
        if (owned == null) {
            answer = result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with token " + params.purchaseToken);
        } else {
            owned.acknowledge();
            answer = result(BillingResponseCode.OK, "");
        }
        post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    private static List<Purchase> purchasesOfType(String productType) {
        List<Purchase> found = new ArrayList<>();
        synchronized (purchases) {
            for (Purchase purchase : purchases) {
                if (purchase.productType.equals(productType)) {
                    found.add(purchase);
                }
            }
        }
        return Collections.unmodifiableList(found);
    }

    private void post(Runnable callback) {
        mainHandler.post(callback);
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not connected");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Accepts a null listener, and a builder on which enablePendingPurchases, an empty method
         * here, was never called; Play Billing's build throws IllegalArgumentException in both
         * cases.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
