// Stand-in for the Play Billing Library client: it connects and answers unpaid (no product details, no
// purchases, a purchase flow ends with no purchase). Only a test's own call may add a product or a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int USER_CANCELED = 1;
        public static final int OK = 0;
    }

    public static final class SkuType {
        public static final String SUBS = "subs";
    }

    private static final List<SkuDetails> testSkus = new ArrayList<>();
    private static final List<Purchase> testPurchases = new ArrayList<>();
    private static Purchase testFlowPurchase;

    /** Test only: a product the store then offers. */
    public static void addSkuForTest(SkuDetails sku) { testSkus.add(sku); }

    /** Test only: a purchase the user then owns. */
    public static void addPurchaseForTest(Purchase purchase) { testPurchases.add(purchase); }

    /** Test only: the purchase the next purchase flow ends in (it is then owned). */
    public static void setFlowPurchaseForTest(Purchase purchase) { testFlowPurchase = purchase; }

    /** Test only: back to unpaid. */
    public static void resetForTest() {
        testSkus.clear();
        testPurchases.clear();
        testFlowPurchase = null;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    public static Builder newBuilder(Context context) { return new Builder(); }

    /**
     * Always succeeds on the next main-loop turn, and never reports a disconnect.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public boolean isReady() { return ready; }

    /**
     * The params are ignored: every test product comes back, whatever ids or type were asked for.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>(testSkus);
        main.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), new ArrayList<>(testPurchases));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase bought = testFlowPurchase;
        testFlowPurchase = null;
        if (bought != null) testPurchases.add(bought);
        main.post(() -> {
            if (bought == null) listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            else listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(bought));
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    /**
     * Always answers OK, and the purchase's acknowledged flag stays as its JSON says.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() { return this; }

        public BillingClient build() { return new BillingClient(listener); }
    }
}
