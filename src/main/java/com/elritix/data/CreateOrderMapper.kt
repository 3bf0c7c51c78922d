/*
 * Converts a network order into a PurchaseOrder through ModelMappers.toPurchaseOrder; it is
 * stateless and keeps no data between calls.
 */
package com.elritix.data

import com.elritix.data.network.model.PaymentOrderModel
import app.feedback.data.PurchaseOrder
import org.spongycastle.i18n.ModelMappers

internal object CreateOrderMapper : (PaymentOrderModel) -> PurchaseOrder {
    override fun invoke(model: PaymentOrderModel): PurchaseOrder = ModelMappers.toPurchaseOrder(model)
}
