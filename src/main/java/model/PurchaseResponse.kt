package model

import com.elritix.domain.model.DialogRecommend

/** The server's answer to a completed store order, with the recommendation shown after it. */
data class PurchaseResponse(
    val platform: String,
    val orderId: String,
    val sku: String,
    val code: Int,
    val message: String,
    val recommend: DialogRecommend = DialogRecommend()
) {
    /** The payment channel under the name the reader reads it by. */
    val channel: String get() = platform
}
