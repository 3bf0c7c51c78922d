package app.feedback.data

/** The offer shown to keep a user who leaves the payment page. */
data class RetainPayload(
    val chargeInfo: RetainChargeInfo?,
    val title: String,
    val enabled: Boolean,
    val payUrl: String
) {
    /** Whether the payment page may offer to keep a leaving user. */
    val isThree: Boolean get() = enabled

    /** The offer's title and payment link, as the Me tab hands them to the retain dialog (its title and desc). */
    val channel: String get() = title
    val sourceTag: String get() = payUrl
}
