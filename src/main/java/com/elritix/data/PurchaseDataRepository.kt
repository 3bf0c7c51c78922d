package com.elritix.data

import androidx.databinding.g
import com.elritix.common.transform.ExceptionTransform
import com.elritix.data.database.AppDatabase
import app.feedback.data.PurchaseOrder
import org.spongycastle.i18n.a_2

class PurchaseDataRepository(val coreStore: CoreStore) {

    /**
     * Sends an order whose only filled field is the cached section. Every exception, including one
     * from the database insert, leaves through ExceptionTransform.resolveError.
     */
    suspend fun createOrderSync(): PurchaseOrder {
        val section = coreStore.cache.getSection()
        val skuId: String? = null
        try {
            var orderModel = coreStore.network.api.createOrder(
                product_id = null,
                coupon_id = null,
                ad = 0,
                advert_id = null,
                source = section,
                type = null,
                reviewer_code = null,
                amount = null,
                currency = null
            )

            // Order type is fixed at 0 here, while CreateOrderAction passes its own type.
            val csrOrder = g.I(orderModel, 0)
            (coreStore.database.holder.instance as AppDatabase).getStatisticDao().insert(csrOrder)
            // No sku is known here, so storing it fails and is reported through the error transform
            coreStore.cache.putString("last_payment_order_id", skuId!!)
            return a_2.F(orderModel)
        } catch (exception: Exception) {
            throw ExceptionTransform.resolveError(exception)
        }
    }
}
