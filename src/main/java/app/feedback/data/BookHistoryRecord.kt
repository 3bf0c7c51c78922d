package app.feedback.data

/** A reading-history change waiting to be pushed to the cloud. */
data class BookHistoryRecord(
    val id: Long,
    val bookId: Int,
    val chapterId: Int,
    val readTime: Long,
    val offset: Int = 0
)
