package com.elritix.domain.model

/** A book of a ranking page and the recommendation id to report with it. */
data class RankBook(
    val bookId: Int = 0,
    val name: String = "",
    val recId: String = ""
)
