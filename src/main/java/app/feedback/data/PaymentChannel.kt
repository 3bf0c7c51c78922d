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

    /** The platform that pays through this channel: the payment page's channel code (its store client key). */
    val channel: String get() = platform

    /** The channel's id, which the payment page's channel items report on a tap. */
    val channelId: String get() = id

    /** The channel's id under the name the payment channel rows hand on. */
    val code: String get() = id

    /** The channel's name, as the payment dialog looks a tapped channel up. */
    val channelName: String get() = name
}
