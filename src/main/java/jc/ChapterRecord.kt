package jc

import entity.BookCover

/** A stored chapter of a book with the book's cover and reading state. */
data class ChapterRecord(
    val id: Int,
    val bookId: Int,
    val title: String,
    val content: String,
    val cover: BookCover?,
    val chapterCount: Int,
    val readChapter: Int,
    val status: Int,
    val updateTime: Long,
    val type: Int
)
