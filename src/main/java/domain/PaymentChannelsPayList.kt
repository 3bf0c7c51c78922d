package domain

import app.feedback.data.PaymentChannel
import com.elritix.domain.model.PurchaseProduct

/** The ways to pay with the products on sale through them. */
data class PaymentChannelsPayList(val channels: List<PaymentChannel>, val products: List<PurchaseProduct>)
