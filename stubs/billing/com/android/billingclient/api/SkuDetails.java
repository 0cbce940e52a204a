// Stand-in for the Play Billing Library product details, read from a JSON string
// ({"productId", "price", "price_currency_code"}).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject json;

    public SkuDetails(String json) throws JSONException { this.json = new JSONObject(json); }

    public String getPrice() { return json.optString("price"); }

    public String getPriceCurrencyCode() { return json.optString("price_currency_code"); }
}
