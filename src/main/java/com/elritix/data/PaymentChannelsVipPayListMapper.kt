/*
 * Converts the VIP channel pay list through the same ModelMappers.toPaymentChannelsPayList call as
 * the regular list, so both produce identical output types.
 */
package com.elritix.data

import com.elritix.data.network.model.PaymentChannelsPayListModel
import domain.PaymentChannelsPayList
import org.spongycastle.i18n.ModelMappers

internal object PaymentChannelsVipPayListMapper :
    (PaymentChannelsPayListModel) -> PaymentChannelsPayList {
    override fun invoke(model: PaymentChannelsPayListModel): PaymentChannelsPayList = ModelMappers.toPaymentChannelsPayList(model)
}
