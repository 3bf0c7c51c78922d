package app.feedback.data

/** A book of the reading history: where the user stopped and when. */
data class HistoryItem(
    val bookId: Int,
    val bookName: String,
    val chapterId: Int,
    val chapterTitle: String,
    val readProgress: Int,
    val chapterPosition: Int,
    val readTime: Long,
    val coverUrl: String,
    val sectionId: Int,
    val updateTime: Long,
    val chapterCount: Int,
    val authorName: String,
    val lastChapterTitle: String,
    val extra: String?,
    val bookType: Int
) {
    val bookCover: String get() = coverUrl
}
