// Part of the Play Billing stand-in: the store's product list, read from <stubs.data>/billing.json
// ({"<product id>": {"type": "subs"|"inapp", "formattedPrice", "priceAmountMicros", "priceCurrencyCode"}}).
package com.android.billingclient.api;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class StoreCatalog {
    private static final String TAG = "BillingStandIn";

    static final class Product {
        final String id;
        final String type;
        final String formattedPrice;
        final String currencyCode;

        Product(String id, String type, String formattedPrice, String currencyCode) {
            this.id = id;
            this.type = type;
            this.formattedPrice = formattedPrice;
            this.currencyCode = currencyCode;
        }
    }

    private StoreCatalog() {
    }

    /** The product with this id and type, or null when the store has none. */
    static Product find(String productId, String productType) {
        File file = new File(System.getProperty("stubs.data", "stubs/data"), "billing.json");
        try {
            JSONObject all = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONObject entry = all.optJSONObject(productId);
            if (entry == null || !entry.getString("type").equals(productType)) {
                return null;
            }
            return new Product(productId, entry.getString("type"), entry.getString("formattedPrice"),
                    entry.getString("priceCurrencyCode"));
        } catch (IOException | JSONException e) {
            Log.e(TAG, "cannot read " + file, e);
            return null;
        }
    }
}
