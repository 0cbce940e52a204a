// Stand-in for the Play Billing Library acknowledgement parameters (the stand-in needs none of them).
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    private AcknowledgePurchaseParams() { }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        /**
         * The token is dropped, unlike the library's builder, which keeps it.
         */
        public Builder setPurchaseToken(String purchaseToken) { return this; }

        public AcknowledgePurchaseParams build() { return new AcknowledgePurchaseParams(); }
    }
}
