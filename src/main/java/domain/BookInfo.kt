package domain

import entity.BookCover

/** A book of a ranking or recommend dialog, as a list row shows it. */
data class BookInfo(
    val id: Int,
    val name: String,
    val cover: BookCover?,
    val author: String,
    val score: Float,
    val rank: Int,
    val tags: String,
    val category: String = ""
)
