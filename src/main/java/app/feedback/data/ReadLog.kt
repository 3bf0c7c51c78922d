package app.feedback.data

/** Where the user last read a book: the chapter, its title and when. */
data class ReadLog(
    val bookId: Int = 0,
    val chapterId: Int = 0,
    val chapterTitle: String = "",
    val status: Int = 0,
    val lastReadTime: Int = 0
) {
    val title: String get() = chapterTitle
}
