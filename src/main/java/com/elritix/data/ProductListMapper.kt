/*
 * Converts a list of purchase products element by element with ModelMappers.toProductInfo, keeping
 * their order; an empty list gives an empty list.
 */
package com.elritix.data

import com.elritix.data.network.model.PurchaseProductModel
import app.feedback.data.ProductInfo
import org.spongycastle.i18n.ModelMappers

internal object ProductListMapper : (List<PurchaseProductModel>) -> List<ProductInfo> {
    override fun invoke(list: List<PurchaseProductModel>): List<ProductInfo> =
        list.map { ModelMappers.toProductInfo(it) }
}
