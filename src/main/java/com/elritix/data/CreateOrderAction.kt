/*
 * Stores a newly created order locally. WorkManagerHelper.toPaymentOrder converts the network
 * order together with the orderType given at construction, the statistic DAO inserts the result,
 * and then skuId is cached under "last_payment_order_id" for later reads.
 */
package com.elritix.data

import androidx.databinding.WorkManagerHelper
import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.PaymentOrderModel

internal class CreateOrderAction(
    private val repository: PurchaseDataRepository,
    private val orderType: Int,
    private val skuId: String
) : (PaymentOrderModel) -> Unit {
    override fun invoke(model: PaymentOrderModel) {
        val database = repository.coreStore.database
        val csrOrder = WorkManagerHelper.toPaymentOrder(model, orderType)
        (database.holder.instance as AppDatabase).getStatisticDao().insert(csrOrder)
        repository.coreStore.cache.putString("last_payment_order_id", skuId)
    }
}
