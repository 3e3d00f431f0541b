// Stand-in for Play Billing's Purchase (com.android.billingclient.api): one purchase held by the store stand-in.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    private final String productId;
    final String productType;
    private final String purchaseToken;
    private volatile boolean acknowledged;

    Purchase(String productId, String productType, String purchaseToken, boolean acknowledged) {
        this.productId = productId;
        this.productType = productType;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public int getPurchaseState() {
        // Always PURCHASED in this stub, while Play Billing reports PENDING for a purchase whose
        // payment has not yet gone through.
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    void acknowledge() {
        acknowledged = true;
    }

    public String getSku() {
        return productId;
    }

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    /** Answer of the old synchronous BillingClient.queryPurchases(String). */
    public static final class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
