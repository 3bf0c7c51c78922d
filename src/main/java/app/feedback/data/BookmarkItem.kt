package app.feedback.data

/** A bookmark in a chapter: where it is, the text it marks and when it was made. */
data class BookmarkItem(
    val id: Int?,
    val bookId: Int,
    val itemId: Int,
    val chapterId: Int?,
    val chapterIndex: Int,
    val title: String,
    val desc: String,
    val time: Long,
    val count: Int
) {
    val index: Int get() = chapterIndex
    val createTime: Long get() = time
    val position: Int get() = chapterIndex
}
