// Stand-in for the Play Billing Library purchase, read from a JSON string
// ({"productId", "purchaseToken", "purchaseState", "purchaseTime", "acknowledged", "autoRenewing"}).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    /**
     * Only PURCHASED is defined here, while the library's PurchaseState also has PENDING and
     * UNSPECIFIED_STATE.
     */
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final JSONObject json;

    public Purchase(String json) throws JSONException { this.json = new JSONObject(json); }

    public String getSku() { return json.optString("productId"); }

    public String getPurchaseToken() { return json.optString("purchaseToken"); }

    public int getPurchaseState() { return json.optInt("purchaseState"); }

    public long getPurchaseTime() { return json.optLong("purchaseTime"); }

    public boolean isAcknowledged() { return json.optBoolean("acknowledged"); }

    public boolean isAutoRenewing() { return json.optBoolean("autoRenewing"); }

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchases;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            this.billingResult = billingResult;
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() { return purchases; }
    }
}
