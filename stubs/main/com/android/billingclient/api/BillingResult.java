// Stand-in for the Play Billing result (see BillingClient).
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;
    /** The response code under the name billing's own internals read it by. */
    public final int a;
    private final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.a = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() { return responseCode; }

    public String getDebugMessage() { return debugMessage; }

    @Override
    public String toString() { return "BillingResult(" + responseCode + ", " + debugMessage + ")"; }
}
