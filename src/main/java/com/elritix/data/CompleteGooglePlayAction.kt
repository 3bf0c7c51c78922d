/*
 * Runs when a payment result arrives and records "googleplay" as the channel of the sku's stored
 * purchase; the result itself is never read.
 */
package com.elritix.data

import com.elritix.data.network.model.PaymentResultModel

internal class CompleteGooglePlayAction(
    private val repository: PurchaseDataRepository,
    private val sku: String
) : (PaymentResultModel) -> Unit {
    override fun invoke(model: PaymentResultModel) {
        repository.coreStore.database.updateChannel(sku, "googleplay")
    }
}
