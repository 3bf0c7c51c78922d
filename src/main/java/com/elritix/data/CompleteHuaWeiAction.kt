/*
 * Runs when a payment result arrives: it first calls the core store's cancelBalanceRefresh, then
 * stores huaweiChannel as the sku's channel, or "huawei" when huaweiChannel is null.
 */
package com.elritix.data

import com.elritix.data.network.model.PaymentResultModel

internal class CompleteHuaWeiAction(
    private val repository: PurchaseDataRepository,
    private val sku: String,
    private val huaweiChannel: String?
) : (PaymentResultModel) -> Unit {
    override fun invoke(model: PaymentResultModel) {
        repository.coreStore.cancelBalanceRefresh()
        repository.coreStore.database.updateChannel(sku, huaweiChannel ?: "huawei")
    }
}
