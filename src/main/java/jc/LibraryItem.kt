package jc

/** A stored note on a book's chapter: its place, title, text, state and sync flags. */
data class LibraryItem(
    val id: Int,
    val bookId: Int,
    val chapterId: Int,
    val chapterPosition: Int,
    val chapterTitle: String,
    val createTime: Long,
    val synced: Boolean,
    val deleted: Boolean,
    val sectionId: Int,
    val itemType: Int,
    val bookName: String,
    val content: String,
    val status: Int
)
