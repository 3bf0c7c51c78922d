/*
 * A flatMap function that turns each Play SkuDetails into a PendingPurchase with its sku,
 * formatted price and type, and emits the whole list as one item.
 */
package group.deny.platform_google.billing

import com.android.billingclient.api.SkuDetails
import group.deny.platform_api.payment.data.PendingPurchase
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/** Turns the store's product details into the app's products. */
object SkuItemMapper : Function<List<SkuDetails>, ObservableSource<List<PendingPurchase>>> {
    override fun apply(list: List<SkuDetails>): ObservableSource<List<PendingPurchase>> =
        Observable.just(list.map { PendingPurchase(it.sku, it.price, it.type) })
}
