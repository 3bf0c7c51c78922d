package domain

import app.feedback.data.PaymentChannel

/** The ways to pay, and whether there are more than these. */
data class PaymentChannels(val channels: List<PaymentChannel>, val hasMore: Boolean)
