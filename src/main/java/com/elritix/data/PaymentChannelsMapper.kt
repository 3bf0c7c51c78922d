/*
 * Maps the network channel list into PaymentChannels, converting each entry with
 * ModelMappers.toPaymentChannel and copying the hasMore flag unchanged.
 */
package com.elritix.data

import com.elritix.data.network.model.PaymentChannelsModel
import domain.PaymentChannels
import org.spongycastle.i18n.ModelMappers

internal object PaymentChannelsMapper : (PaymentChannelsModel) -> PaymentChannels {
    override fun invoke(model: PaymentChannelsModel) =
        PaymentChannels(model.channels.map { ModelMappers.toPaymentChannel(it) }, model.hasMore)
}
