package model

/** A top-up on the payment log: coins and bonus bought, the price paid and when. */
data class PaymentLog(
    val coins: Int,
    val bonus: Int,
    val currency: String,
    val amount: String,
    val time: Long
)
