/*
 * Converts a subscription payment result into the domain PaymentResult through
 * ModelMappers.toPaymentResult, exactly as the one-off purchase mapper does.
 */
package com.elritix.data

import com.elritix.data.network.model.PaymentResultModel
import domain.PaymentResult
import org.spongycastle.i18n.ModelMappers

internal object CompleteGooglePlaySubscriptionMapper : (PaymentResultModel) -> PaymentResult {
    override fun invoke(model: PaymentResultModel): PaymentResult = ModelMappers.toPaymentResult(model)
}
