package com.elritix.data

import com.elritix.data.network.model.PaymentChannelsPayListModel
import domain.PaymentChannelsPayList
import org.spongycastle.i18n.a_2

internal object PaymentChannelsVipPayListMapper :
    (PaymentChannelsPayListModel) -> PaymentChannelsPayList {
    /**
     * Uses the same conversion as the plain pay-list mapper.
     */
    override fun invoke(model: PaymentChannelsPayListModel): PaymentChannelsPayList = a_2.E(model)
}
