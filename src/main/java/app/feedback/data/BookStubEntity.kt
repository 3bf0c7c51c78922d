package app.feedback.data

/** The few fields kept of a book before its details are loaded. */
data class BookStubEntity(
    val name: String?,
    val authorName: String?,
    val cover: String?,
    val category: String?,
    val lastChapterTitle: String?,
    val bookId: Int,
    val chapterCount: Int,
    val status: Int,
    val updateTime: Long,
    val wordCount: Int,
    val sectionId: Int,
    val lastChapterId: Int
)
