package app.feedback.data

/** A way to pay (store billing, card, wallet): its name, icon, type and the discount it shows. */
data class PaymentChannel(
    val id: String = "",
    val name: String = "",
    val image: String = "",
    val type: Int = 0,
    val discount: String = "",
    val platform: String = ""
) {
    /** The code the reader's payment page passes on a channel tap (the channel's id). */
    val channelCode: String get() = id
    val channelId: String get() = id
}
