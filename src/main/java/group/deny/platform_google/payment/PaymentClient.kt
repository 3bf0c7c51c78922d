/*
 * Bridges the platform payment API to Google Play billing through a delegate fragment that holds
 * the billing client, the view model and the result listener. Each method first resolves that
 * lazily created fragment, then either calls its billing client (store queries, consuming, the
 * billing flow) or reads and feeds the view model's streams. Answers arrive asynchronously: query
 * callbacks push into view model subjects or Rx emitters, and purchase outcomes reach the listener
 * through the fragment. purchase only starts a flow for an SKU already present in the view model's
 * skuMaps.
 */
package group.deny.platform_google.payment

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.SkuDetails

import group.deny.platform_api.payment.PaymentCallback
import group.deny.platform_api.payment.SkuType
import group.deny.platform_api.payment.data.PendingPurchase
import group.deny.platform_api.payment.data.PurchaseResult
import group.deny.platform_api.payment.model.ActionStatus
import group.deny.platform_google.billing.BackgroundTask
import group.deny.platform_google.billing.SkuDetailsQuery
import group.deny.platform_google.billing.SkuItemMapper

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.runBlocking

class PaymentClient(
    private val fragmentManager: FragmentManager,
    private val paymentListener: PaymentCallback
) : group.deny.platform_api.payment.PaymentClient {

    private val platformName: String = "googleplay"

    /**
     * Resolved on first use: an existing fragment under the tag is reused, otherwise a new one is
     * added with container id 0, so it has no view. commitNow attaches it before the billing
     * client is touched.
     */
    private val delegateFragment by lazy {
        val fragment = fragmentManager.findFragmentByTag("PaymentDelegateFragmentGoogle")
            ?: runBlocking {
                PaymentDelegateFragment().also {
                    it.arguments = Bundle()
                    fragmentManager.beginTransaction()
                        .add(0, it, "PaymentDelegateFragmentGoogle")
                        .commitNow()
                }
            }
        // Each time this client resolves the fragment, it points the fragment's listener at this
        // client's callback. A fragment of another type under the same tag fails the cast below.
        if (fragment is PaymentDelegateFragment) {
            fragment.listener = null
            fragment.listener = paymentListener
        }
        fragment as PaymentDelegateFragment
    }

    /** Asks the store for the purchases it still holds and hands them to the delegate's restore steps (in-app and subscriptions). */
    fun restorePurchases(force: Boolean) {
        val fragment = delegateFragment
        // The two store queries run independently, so the in-app and subscription lists can reach
        // the view model in either order.
        fragment.billingClient.queryPurchasesAsync(com.android.billingclient.api.BillingClient.SkuType.INAPP) { _, purchases ->
            fragment.viewModel.restorePurchaseInfoList.onNext(purchases)
        }
        fragment.billingClient.queryPurchasesAsync(com.android.billingclient.api.BillingClient.SkuType.SUBS) { _, purchases ->
            fragment.viewModel.restoreSubsPurchaseInfoList.onNext(purchases)
        }
    }

    override fun platform(): String {
        return platformName
    }

    override fun finishPurchase(purchaseToken: String, skuId: String) {
        val fragment = delegateFragment
        // The fragment is also passed to the consume call, so it is given the SKU before the
        // call.
        fragment.skuId = skuId
        fragment.billingClient.consumeAsync(
            ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(),
            fragment
        )
    }

    override fun purchase(skuId: String, contentType: Int, orderId: String) {
        val fragment = delegateFragment
        // For example, purchase("a", …) with "a" missing from skuMaps skips this block entirely.
        fragment.viewModel.skuMaps[skuId]?.let { skuDetail ->
            val list = ArrayList<SkuDetails>()
            list.add(skuDetail)
            if (list.isEmpty()) {
                throw IllegalArgumentException("SkuDetails must be provided.")
            }
            for (skuDetails in list) {
                if (skuDetails == null) {
                    throw IllegalArgumentException("SKU cannot be null.")
                }
            }
            fragment.billingClient.launchBillingFlow(
                fragment.requireActivity(),
                BillingFlowParams.newBuilder().setSkuDetails(list[0]).build()
            )
        }

        // A missing SKU launches no flow and is reported to the listener as UNKNOWN_ERROR, so
        // callers still get an answer.
        if (fragment.viewModel.skuMaps[skuId] == null) {
            fragment.listener?.onPurchaseResult(
                PurchaseResult(
                    status = ActionStatus.UNKNOWN_ERROR,
                    skuId = skuId
                )
            )
        }
    }

    override fun fetchProductList(skuIds: List<String>, contentType: Int): Observable<List<PendingPurchase>> {
        val fragment = delegateFragment
        val viewModel = fragment.viewModel
        // The query runs on the io scheduler. flatMap with delayErrors false and unbounded
        // concurrency subscribes to every mapped inner stream at once, and the first error ends
        // the whole result.
        return Observable.create(SkuDetailsQuery(skuIds, viewModel, contentType))
            .subscribeOn(Schedulers.io())
            .flatMap(SkuItemMapper, false, Int.MAX_VALUE)
    }

    override fun observeReady(): Observable<Boolean> {
        // hide() passes on the ready values but keeps callers from casting back to the view
        // model's source and emitting into it.
        return delegateFragment.viewModel.ready.hide()
    }

    override fun refresh() {
        val viewModel = delegateFragment.viewModel
        // The task runs once on the io scheduler. Its disposable joins the view model's
        // disposables, so it is disposed together with them.
        val disposable = Observable.fromCallable(BackgroundTask(viewModel))
            .subscribeOn(Schedulers.io())
            .subscribe()
        viewModel.disposables.add(disposable)
    }

    override fun setup() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        println("don't do anything for now")
    }

    /** The products of skuIds as one answer (PaymentHelper's callers ask for a Single). */
    fun querySkus(skuIds: List<String>, contentType: Int): Single<List<PendingPurchase>> =
        fetchProductList(skuIds, contentType).firstOrError()

    /**
     * Emits a single list and then completes. Only in-app purchases are queried, and each one is
     * tagged with this client's platform name.
     */
    override fun queryPurchases(): Observable<List<app.core.api.payment.model.Purchase2>> = Observable.create { emitter ->
        delegateFragment.billingClient.queryPurchasesAsync(com.android.billingclient.api.BillingClient.SkuType.INAPP) { _, purchases ->
            emitter.onNext(purchases.map { app.core.api.payment.model.Purchase2(it.sku, it.purchaseToken, it.orderId, platformName) })
            emitter.onComplete()
        }
    }

    override fun reportOwned(purchases: List<app.core.api.payment.model.Purchase2>) {
        // Each given purchase goes straight to this client's callback as a SUCCESS result, without
        // passing through the fragment.
        purchases.forEach { paymentListener.onPurchaseResult(PurchaseResult(ActionStatus.SUCCESS, it.sku, it)) }
    }

    /** Buys skuId from a screen; the flow runs through this client's delegate fragment. */
    fun purchase(fragment: Fragment, skuId: String, type: SkuType, orderId: String) =
        purchase(skuId, type.ordinal, orderId)
}
