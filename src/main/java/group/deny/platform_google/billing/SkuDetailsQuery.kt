/*
 * Wraps the Play Billing sku details query as an Observable source. Each subscription starts one
 * asynchronous query on the view model's billing client. The callback fills the shared skuMaps
 * cache and emits the list once, or signals an error.
 */
package group.deny.platform_google.billing

import app.core.google.payment.PaymentDelegateViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/** Queries the store's details of skuIds (content type 0: in-app, else subscriptions) and keeps them in skuMaps. */
class SkuDetailsQuery(
    private val skuIds: List<String>,
    private val viewModel: PaymentDelegateViewModel,
    private val contentType: Int
) : ObservableOnSubscribe<List<SkuDetails>> {
    override fun subscribe(emitter: ObservableEmitter<List<SkuDetails>>) {
        val type = if (contentType == 0) BillingClient.SkuType.INAPP else BillingClient.SkuType.SUBS
        val params = SkuDetailsParams.newBuilder().setSkusList(skuIds).setType(type).build()
        viewModel.billingClient.querySkuDetailsAsync(params) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // Cached by sku before emitting, so subscribers already find the map filled.
                list.forEach { viewModel.skuMaps[it.sku] = it }
                emitter.onNext(list)
                emitter.onComplete()
            } else {
                // tryOnError keeps an error that arrives after disposal from reaching the global
                // handler.
                emitter.tryOnError(IllegalStateException(result.debugMessage))
            }
        }
    }
}
