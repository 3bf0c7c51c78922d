package app.feedback.data

import com.elritix.domain.model.Image

/** A purchase of chapters of one book: how many (or all), what it cost and when. */
data class SubscribeRecordItem(
    val bookId: Int = 0,
    val name: String = "",
    val image: Image? = null,
    val isAll: Boolean = false,
    val chapters: Int = 0,
    val coins: Int = 0,
    val vouchers: Int = 0,
    val updateTime: Long = 0
) {
    /** The whole book is bought, so there is nothing left to subscribe to. */
    val fullyPurchased: Boolean get() = isAll
}
