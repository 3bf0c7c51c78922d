// Stand-in for a Play Billing purchase, read from its JSON as Play sends it (see BillingClient).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final JSONObject json;

    /**
     * The signature is dropped, so unlike Play Billing's Purchase it cannot be read back.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        json = new JSONObject(jsonPurchaseInfo);
    }

    public String getSku() { return json.optString("productId"); }

    public String getPurchaseToken() { return json.optString("purchaseToken", json.optString("token")); }

    public String getOrderId() { return json.optString("orderId"); }

    public AccountIdentifiers getAccountIdentifiers() {
        String id = json.optString("obfuscatedAccountId", null);
        return id == null ? null : new AccountIdentifiers(id);
    }

    @Override
    public String toString() { return "Purchase. Json: " + json; }
}
