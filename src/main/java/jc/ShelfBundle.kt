package jc

import androidx.room.Embedded

/** A shelf row with the book details read alongside it. */
data class ShelfBundle(
    @Embedded val shelf: BookShelfItem,
    val bookName: String,
    val authorName: String,
    val intro: String,
    val label: String,
    val className: String,
    val status: Int,
    val chapterCount: Int,
    val wordCount: Int
)
