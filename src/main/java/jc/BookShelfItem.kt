package jc

import entity.BookCover

/** A cloud shelf entry as stored: a book with its reading place, or a folder (its id as key and folder id). */
data class BookShelfItem(
    val bookId: Int = 0,
    val sectionId: Int = 0,
    val readTime: Long = 0,
    val chapterId: Int = 0,
    val chapterPosition: Int = 0,
    val chapterTitle: String = "",
    val chapterCount: Int = 0,
    val cover: BookCover? = null,
    val lastChapterTitle: String = "",
    val updateText: String = "",
    val key: String = "",
    val itemId: Int = 0,
    val folderId: String = "",
    val shelfId: Int = 0,
    val bookName: String = "",
    val badge: String = "",
    val readProgress: String = "",
    val sortIndex: Int = 0,
    val state: Int = 0,
    val syncTime: Long = 0,
    val deleted: Boolean = false,
    val itemType: Int = 0,
    val extra: String = "",
    val bookType: Int = 0
)
