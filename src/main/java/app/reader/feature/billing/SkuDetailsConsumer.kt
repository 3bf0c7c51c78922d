package app.reader.feature.billing

import group.deny.platform_api.payment.data.PendingPurchase
import io.reactivex.functions.Consumer
import net.lorrefen.foxnovel.billing.SingleBillDelegateFragment

/** Keeps each store product under its sku, so a consumed purchase can be reported with its price. */
class SkuDetailsConsumer(private val fragment: SingleBillDelegateFragment) : Consumer<List<PendingPurchase>> {
    override fun accept(details: List<PendingPurchase>) {
        details.forEach { fragment.skuDetailsById[it.skuId] = it }
    }
}
