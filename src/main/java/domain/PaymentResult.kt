package domain

import com.elritix.domain.model.DialogRecommend

/** A completed payment: the order, its state, the coins and premium it added and the recommendation shown after it. */
data class PaymentResult(val orderId: String, val status: Int, val coin: Int, val premium: Int,
                         val recommend: DialogRecommend = DialogRecommend()) {
    /** The channel, purchase token and product of the store purchase it completed, once the restore step sets them. */
    var channel: String = ""
    var purchaseToken: String = ""
    var sku: String = ""
}
