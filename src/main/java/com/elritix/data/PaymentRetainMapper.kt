/*
 * Turns the retain response into a RetainPayload: chargeInfo is copied field by field into
 * RetainChargeInfo, while title, enabled and payUrl pass through unchanged.
 */
package com.elritix.data

import com.elritix.data.network.model.RetainPaymentModel
import app.feedback.data.RetainChargeInfo
import app.feedback.data.RetainPayload

internal object PaymentRetainMapper : (RetainPaymentModel) -> RetainPayload {
    override fun invoke(model: RetainPaymentModel) = RetainPayload(
        if (model.chargeInfo == null) {
            null
        } else {
            RetainChargeInfo(
                model.chargeInfo.badgeColor,
                model.chargeInfo.badgeText,
                model.chargeInfo.coinNum,
                model.chargeInfo.id,
                model.chargeInfo.name,
                model.chargeInfo.originalPrice,
                model.chargeInfo.premium,
                model.chargeInfo.premiumNum,
                model.chargeInfo.priceValue,
                model.chargeInfo.prize,
                model.chargeInfo.currencyCode,
                model.chargeInfo.retainId,
                model.chargeInfo.originalCoin,
                model.chargeInfo.originalPremium,
                model.chargeInfo.originalVipPremium
            )
        },
        model.title,
        model.enabled,
        model.payUrl
    )
}
