package com.elritix.data

import com.elritix.data.network.model.PurchaseProductModel
import app.feedback.data.ProductInfo
import org.spongycastle.i18n.ModelMappers

internal object ReaderQuickProductMapper : (PurchaseProductModel) -> ProductInfo {
    /**
     * Uses the same conversion as ProductInfoMapper.
     */
    override fun invoke(model: PurchaseProductModel): ProductInfo = ModelMappers.toProductInfo(model)
}
