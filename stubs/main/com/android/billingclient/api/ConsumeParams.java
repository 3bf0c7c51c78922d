// Stand-in for Play Billing consume parameters (see BillingClient).
package com.android.billingclient.api;

public class ConsumeParams {
    private final String purchaseToken;

    private ConsumeParams(String purchaseToken) { this.purchaseToken = purchaseToken; }

    public String getPurchaseToken() { return purchaseToken; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) { this.purchaseToken = purchaseToken; return this; }

        /**
         * Builds even with no token set, unlike Play Billing, which throws.
         */
        public ConsumeParams build() { return new ConsumeParams(purchaseToken); }
    }
}
