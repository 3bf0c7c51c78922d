package app.feedback.data

/** A book of a topic page. */
data class TopicBook(
    val id: Int,
    val authorId: Int,
    val bookId: Int,
    val author: String,
    val wordCount: Int,
    val status: Int,
    val chapterCount: Int,
    val intro: String,
    val category: String,
    val tag: String,
    val score: Float,
    val rank: Int,
    val votes: Int,
    val subscribers: Int,
    val cover: CoverUrl?,
    val total: Int,
    val pageNum: Int,
    val pageSize: Int
)
