// Stand-in for the Play Billing client: there is no Play Store here, so it answers unpaid (BILLING_UNAVAILABLE); only a test may set a purchase (setTestPurchase) or a store that sells products (setTestStore).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private static final Map<String, Purchase> testPurchases = new HashMap<>();
    private static List<SkuDetails> testStore = null;
    /** Purchases the store holds, paid and not yet consumed. */
    private static final List<Purchase> owned = new ArrayList<>();
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    public static Builder newBuilder(Context context) { return new Builder(); }

    /** For tests only: the next purchase flow for this purchase's sku succeeds with it. */
    public static void setTestPurchase(Purchase purchase) { testPurchases.put(purchase.getSku(), purchase); }

    /** For tests only: a Play Store that sells these products (null, the default: no store here). */
    public static void setTestStore(List<SkuDetails> products) { testStore = products; if (products == null) owned.clear(); }

    /** For tests only: a purchase paid earlier that the store still holds (the app never finished it). */
    public static void setTestOwnedPurchase(Purchase purchase) { owned.add(purchase); }

    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = testPurchases.remove(params.getSkuDetails().getSku());
        main.post(() -> {
            if (purchase == null) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Play Store not available"), null);
            } else {
                owned.add(purchase);
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(Collections.singletonList(purchase)));
            }
        });
    }

    public void startConnection(BillingClientStateListener stateListener) {
        int code = testStore == null ? BillingResponseCode.BILLING_UNAVAILABLE : BillingResponseCode.OK;
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(code, testStore == null ? "Play Store not available" : "")));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> store = testStore;
        if (store != null) {
            List<SkuDetails> found = new ArrayList<>();
            for (SkuDetails details : store) if (params.getSkusList().contains(details.getSku())) found.add(details);
            main.post(() -> detailsListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found));
            return;
        }
        main.post(() -> detailsListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Play Store not available"), new ArrayList<>()));
    }

    /** Without a store no purchase is held here (unpaid); a test's store holds its paid, unconsumed purchases. */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        if (testStore != null) {
            List<Purchase> held = new ArrayList<>(skuType.equals(SkuType.INAPP) ? owned : Collections.emptyList());
            main.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), held));
            return;
        }
        main.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Play Store not available"), new ArrayList<>()));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        owned.removeIf(p -> p.getPurchaseToken().equals(params.getPurchaseToken()));
        main.post(() -> consumeListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK, ""), params.getPurchaseToken()));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }

        public Builder enablePendingPurchases() { return this; }

        public BillingClient build() { return new BillingClient(listener); }
    }
}
