// Stand-in for Play Billing's ProductDetails (com.android.billingclient.api): a subscription answers one
// offer with one pricing phase, a one-time product answers its one-time offer.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final StoreCatalog.Product product;

    ProductDetails(StoreCatalog.Product product) {
        this.product = product;
    }

    public String getProductId() {
        return product.id;
    }

    /** Null for a one-time product. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        if (!BillingClient.ProductType.SUBS.equals(product.type)) {
            return null;
        }
        // Play Billing can list several offers here, and an offer's phases can put a free trial
        // before the recurring price.
        return Collections.singletonList(new SubscriptionOfferDetails(
                new PricingPhases(Collections.singletonList(new PricingPhase(product)))));
    }

    /** Null for a subscription. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        if (!BillingClient.ProductType.INAPP.equals(product.type)) {
            return null;
        }
        return new OneTimePurchaseOfferDetails(product);
    }

    public static final class SubscriptionOfferDetails {
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(PricingPhases pricingPhases) {
            this.pricingPhases = pricingPhases;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final StoreCatalog.Product product;

        PricingPhase(StoreCatalog.Product product) {
            this.product = product;
        }

        public String getFormattedPrice() {
            return product.formattedPrice;
        }

        public String getPriceCurrencyCode() {
            return product.currencyCode;
        }
    }

    public static final class OneTimePurchaseOfferDetails {
        private final StoreCatalog.Product product;

        OneTimePurchaseOfferDetails(StoreCatalog.Product product) {
            this.product = product;
        }

        public String getFormattedPrice() {
            return product.formattedPrice;
        }
    }
}
