/*
 * Converts the VIP product list element by element with ModelMappers.toProductInfo, keeping order,
 * identical to the regular list mapper.
 */
package com.elritix.data

import com.elritix.data.network.model.PurchaseProductModel
import app.feedback.data.ProductInfo
import org.spongycastle.i18n.ModelMappers

internal object ProductVipListMapper : (List<PurchaseProductModel>) -> List<ProductInfo> {
    override fun invoke(list: List<PurchaseProductModel>): List<ProductInfo> =
        list.map { ModelMappers.toProductInfo(it) }
}
