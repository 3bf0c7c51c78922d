// Stand-in for the account ids of a Play Billing purchase (see BillingClient).
package com.android.billingclient.api;

public class AccountIdentifiers {
    private final String obfuscatedAccountId;

    AccountIdentifiers(String obfuscatedAccountId) { this.obfuscatedAccountId = obfuscatedAccountId; }

    public String getObfuscatedAccountId() { return obfuscatedAccountId; }
}
