/*
 * Converts a single purchase product into ProductInfo through ModelMappers.toProductInfo, the same
 * conversion the list mappers apply per element.
 */
package com.elritix.data

import com.elritix.data.network.model.PurchaseProductModel
import app.feedback.data.ProductInfo
import org.spongycastle.i18n.ModelMappers

internal object ProductInfoMapper : (PurchaseProductModel) -> ProductInfo {
    override fun invoke(model: PurchaseProductModel): ProductInfo = ModelMappers.toProductInfo(model)
}
