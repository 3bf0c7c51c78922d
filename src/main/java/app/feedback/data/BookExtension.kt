package app.feedback.data

/** What the app keeps about a book for one user: reading position, library and unlock settings. */
data class BookExtension(
    val bookId: Int,
    val readChapterId: Int,
    val readChapterPosition: Int,
    val lastReadPosition: Int,
    val readChapterTitle: String,
    val readTime: Long,
    val autoUnlock: Boolean,
    val favorite: Boolean,
    val userId: Int,
    val inLibrary: Boolean,
    val bookName: String,
    val content: String,
    val flags: Int,
    val status: Int = 0
)
