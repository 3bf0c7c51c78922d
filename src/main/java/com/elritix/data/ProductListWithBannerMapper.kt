/*
 * Builds PurchaseWithBanner: every product goes through ModelMappers.toProductInfo, and the banner
 * is converted with toActOperation only when present, otherwise it stays null.
 */
package com.elritix.data

import com.elritix.data.network.model.PurchaseWithBannerModel
import domain.PurchaseWithBanner
import org.spongycastle.i18n.ModelMappers

internal object ProductListWithBannerMapper : (PurchaseWithBannerModel) -> PurchaseWithBanner {
    override fun invoke(model: PurchaseWithBannerModel): PurchaseWithBanner =
        PurchaseWithBanner(
            model.products.map { ModelMappers.toProductInfo(it) },
            model.banner?.let { ModelMappers.toActOperation(it) }
        )
}
