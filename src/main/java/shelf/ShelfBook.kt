package shelf

import com.elritix.domain.model.Image

/**
 * groupId is the only var, and changing it changes equals and hashCode for this book.
 */
data class ShelfBook(
    val bookName: String,
    val bookId: Int,
    val sectionId: Int,
    val bookUpdateState: Boolean,
    val bookChapterCount: Int,
    val cover: Image?,
    val chapterTitle: String,
    val indexPosition: Int,
    val badgeText: String,
    val badgeColor: String,
    val tId : Int,
    var groupId: Int,
    /** The book's author, intro, latest chapter title and update time, as the shelf diff compares them. */
    val authorName: String = "",
    val intro: String = "",
    val lastChapterTitle: String = "",
    val updateTime: Long = 0L
) {
    val bookCover: String? get() = cover?.vert
    val chapterCount: Int get() = bookChapterCount
    val readChapterIndex: Int get() = indexPosition
}
