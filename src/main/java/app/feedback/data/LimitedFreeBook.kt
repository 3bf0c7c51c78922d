package app.feedback.data

/** A book free for a limited time, with its price after that. */
data class LimitedFreeBook(
    val id: Int,
    val price: Int,
    val name: String,
    val cover: String,
    val author: String,
    val status: Int,
    val wordCount: Int,
    val categoryId: Int,
    val categoryName: String,
    val endTime: Long,
    val discount: Int
)
