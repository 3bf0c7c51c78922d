package dc

import app.feedback.data.RetainChargeInfo

/**
 * Whether the payment page may offer to keep a leaving user, and the offer: the charge it
 * proposes, the payment channel and the tag of the page it came from.
 */
data class RetainInfo(
    val isThree: Boolean,
    val chargeInfo: RetainChargeInfo? = null,
    val channel: String = "",
    val sourceTag: String = ""
) {
    /** The offer's two texts under the names the download screen hands the retain dialog. */
    val subtitle: String get() = channel
    val title: String get() = sourceTag
}
