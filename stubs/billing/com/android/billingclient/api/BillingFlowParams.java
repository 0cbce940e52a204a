// Stand-in for the Play Billing Library purchase-flow parameters (the stand-in needs none of them).
package com.android.billingclient.api;

public final class BillingFlowParams {
    private BillingFlowParams() { }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        /**
         * The SkuDetails are dropped, unlike the library's builder, which keeps them.
         */
        public Builder setSkuDetails(SkuDetails skuDetails) { return this; }

        public BillingFlowParams build() { return new BillingFlowParams(); }
    }
}
