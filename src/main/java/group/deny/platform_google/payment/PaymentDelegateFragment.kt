/*
 * Bridges Google Play Billing to the app's PaymentCallback: it builds a BillingClient with itself
 * as the purchases-updated listener and turns each purchase update or consume response into a
 * callback carrying an ActionStatus. On creation it subscribes to three view-model streams on the
 * main thread, each handled by a consumer that is given this fragment. onDestroy disposes those
 * subscriptions and drops the listener, so any later billing events are not reported. Callers must
 * set listener, and set skuId before a consume completes, or the results have nowhere to go.
 */
package group.deny.platform_google.payment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.core.api.payment.model.ConsumeResult
import app.core.api.payment.model.Purchase2
import app.core.google.payment.AcknowledgeConsumer
import app.core.google.payment.PaymentDelegateViewModel
import app.core.google.payment.RestorePurchaseConsumer
import app.core.google.payment.RestoreSubsConsumer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import group.deny.platform_api.payment.PaymentCallback
import group.deny.platform_api.payment.data.PurchaseResult
import group.deny.platform_api.payment.model.ActionStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.foxnovel.R

/**
 * google 支付代理类
 */
class PaymentDelegateFragment : Fragment(), PurchasesUpdatedListener,
    ConsumeResponseListener {

    /**
     * Holds the three subscriptions made in onCreate. It is disposed once in onDestroy, and RxJava
     * disposes anything added to an already disposed CompositeDisposable straight away.
     */
    private val disposable by lazy {
        CompositeDisposable()
    }

    /**
     * Product reported by onConsumeResponse; while it is null, a finished consume produces no
     * callback at all.
     */
    var skuId: String? = null

    /**
     * Built on first access; requireContext throws if the fragment is not attached, so the first
     * access must come after attach, as it does in onCreate through viewModel.
     */
    val billingClient: BillingClient by lazy {
        BillingClient.newBuilder(requireContext()).setListener(this).enablePendingPurchases().build()
    }

    /**
     * The factory passes billingClient to the view model, so reading viewModel also creates the
     * billing client.
     */
    val viewModel: PaymentDelegateViewModel by lazy {
        ViewModelProvider(
            this,
            PaymentDelegateViewModel.Factory(billingClient)
        ).get(PaymentDelegateViewModel::class.java)
    }

    /**
     * Every result goes through this nullable reference; once onDestroy clears it, the safe calls
     * below silently drop results.
     */
    var listener: PaymentCallback? = null

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        "onPurchasesUpdated: result--> $result".logd()
        "onPurchasesUpdated: purchases --> $purchases".logd()
        // Each response code becomes an ActionStatus; failures put a localized message from
        // resources into billType.
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                purchases?.let {
                    // A non-null list yields one SUCCESS per purchase. An empty list still enters
                    // let, loops zero times and calls neither callback; only a null list reaches
                    // onPurchasesEmpty.
                    it.forEach { purchase ->
                        "onPurchasesUpdated: ${purchase.sku}".logd()
                        val sku = purchase.sku
                        val token = purchase.purchaseToken
                        val accountIdentifiers = purchase.accountIdentifiers
                        // The account id from the purchase's account identifiers is preferred,
                        // falling back to orderId when no identifiers are present. Either way it
                        // is stored as the third Purchase2 field.
                        val id = accountIdentifiers?.obfuscatedAccountId ?: purchase.orderId
                        val pur = Purchase2(sku, token, id, "googleplay")
                        this.listener?.onPurchaseResult(
                            PurchaseResult(
                                ActionStatus.SUCCESS, purchase.sku, pur
                            )
                        )
                    }
                } ?: this.listener?.onPurchasesEmpty()
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // Only the first purchase's sku is reported. A null or empty list reports sku ""
                // and also logs the debug message.
                if (!purchases.isNullOrEmpty()) {
                    this.listener?.onPurchaseResult(
                        PurchaseResult(
                            ActionStatus.PRODUCT_OWNED, purchases[0].sku
                        )
                    )
                } else {
                    this.listener?.onPurchaseResult(
                        PurchaseResult(
                            ActionStatus.PRODUCT_OWNED, ""
                        )
                    )
                    "onPurchasesUpdated: something error -->${result.debugMessage}".logd()
                }
            }
            // Same first-sku-or-empty-string rule, with no message attached.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                if (!purchases.isNullOrEmpty()) {
                    this.listener?.onPurchaseResult(
                        PurchaseResult(
                            ActionStatus.USER_CANCEL, purchases[0].sku
                        )
                    )
                } else {
                    this.listener?.onPurchaseResult(
                        PurchaseResult(
                            ActionStatus.USER_CANCEL, ""
                        )
                    )
                }
            }
            // Both codes share the "unavailable" message.
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE, BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                if (!purchases.isNullOrEmpty()) {
                    this.listener?.onPurchaseResult(
                        PurchaseResult(
                            ActionStatus.UNKNOWN_ERROR, purchases[0].sku, billType = getString(R.string.google_dialog_text_error_unavailable)
                        )
                    )
                } else {
                    this.listener?.onPurchaseResult(
                        PurchaseResult(
                            ActionStatus.UNKNOWN_ERROR, "", billType = getString(R.string.google_dialog_text_error_unavailable)
                        )
                    )
                }
            }
            // A disconnected service reports the same message as an unavailable one.
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                if (!purchases.isNullOrEmpty()) {
                    this.listener?.onPurchaseResult(
                        PurchaseResult(
                            ActionStatus.UNKNOWN_ERROR, purchases[0].sku, billType = getString(R.string.google_dialog_text_error_unavailable)
                        )
                    )
                } else {
                    this.listener?.onPurchaseResult(
                        PurchaseResult(
                            ActionStatus.UNKNOWN_ERROR, "", billType = getString(R.string.google_dialog_text_error_unavailable)
                        )
                    )
                }
            }
            // Unsupported features get the separate low-API message.
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                if (!purchases.isNullOrEmpty()) {
                    this.listener?.onPurchaseResult(
                        PurchaseResult(
                            ActionStatus.UNKNOWN_ERROR, purchases[0].sku, billType = getString(R.string.google_dialog_text_error_low_api)
                        )
                    )
                } else {
                    this.listener?.onPurchaseResult(
                        PurchaseResult(
                            ActionStatus.UNKNOWN_ERROR, "", billType = getString(R.string.google_dialog_text_error_low_api)
                        )
                    )
                }
            }
            else -> {
                // Any code not matched above ends up here with the generic error message.
                if (!purchases.isNullOrEmpty()) {
                    this.listener?.onPurchaseResult(
                        PurchaseResult(
                            ActionStatus.UNKNOWN_ERROR, purchases[0].sku, billType = getString(R.string.google_dialog_text_error_other)
                        )
                    )
                } else {
                    this.listener?.onPurchaseResult(
                        PurchaseResult(
                            ActionStatus.UNKNOWN_ERROR, "", billType = getString(R.string.google_dialog_text_error_other)
                        )
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance keeps billingClient, listener and the subscriptions across
        // configuration changes instead of recreating them.
        retainInstance = true
        // This first use of viewModel also builds billingClient. Because of observeOn, each
        // consumer runs on the main thread whichever thread the view model emits on.
        disposable.add(
            viewModel.restorePurchaseInfoList.observeOn(AndroidSchedulers.mainThread())
                .doOnNext(RestorePurchaseConsumer(this)).subscribe()
        )
        disposable.add(
            viewModel.acknowledgeResult.observeOn(AndroidSchedulers.mainThread())
                .doOnNext(AcknowledgeConsumer(this)).subscribe()
        )
        disposable.add(
            viewModel.restoreSubsPurchaseInfoList.observeOn(AndroidSchedulers.mainThread())
                .doOnNext(RestoreSubsConsumer(this)).subscribe()
        )
    }

    override fun onDestroy() {
        // Stops the consumers before the listener is cleared, so no stream pushes into a
        // half-torn-down fragment.
        disposable.dispose()
        this.listener = null
        super.onDestroy()
    }

    /**
     * The result is keyed by skuId, not by purchaseToken. For example, with skuId "a" and code OK
     * this sends ConsumeResult(SUCCESS, "a"), and any other code sends UNKNOWN_ERROR with "a".
     */
    override fun onConsumeResponse(result: BillingResult, purchaseToken: String) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            skuId?.let {
                listener?.onConsumeResult(
                    ConsumeResult(
                        ActionStatus.SUCCESS, it
                    )
                )
            }
        } else {
            skuId?.let {
                listener?.onConsumeResult(
                    ConsumeResult(
                        ActionStatus.UNKNOWN_ERROR, it
                    )
                )
            }
        }
    }
}
