package com.elritix.domain.model

/** A book of a ranking page and the recommendation id to report with it. */
data class RankBook(
    val bookId: Int = 0,
    val name: String = "",
    val recId: String = "",
    /** What a ranking row shows of the book (the exclusive channel's ranking lists). */
    val cover: entity.BookCover? = null,
    val author: String = "",
    val score: Float = 0f,
    val rank: Int = 0,
    val tags: String = ""
) {
    val id: Int get() = bookId
}
