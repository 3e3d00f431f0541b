// Stand-in for Play Billing's SkuDetails (com.android.billingclient.api), the old per-product price answer.
package com.android.billingclient.api;

public final class SkuDetails {
    final StoreCatalog.Product product;

    SkuDetails(StoreCatalog.Product product) {
        this.product = product;
    }

    public String getSku() {
        return product.id;
    }

    public String getPrice() {
        return product.formattedPrice;
    }

    public String getPriceCurrencyCode() {
        return product.currencyCode;
    }
}
