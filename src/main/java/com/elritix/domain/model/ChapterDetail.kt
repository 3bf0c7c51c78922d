package com.elritix.domain.model

/** A chapter with its neighbours; vip 1 marks a paid chapter. */
data class ChapterDetail(
    val id: Int = 0,
    val bookId: Int = 0,
    val title: String = "",
    val content: String = "",
    val vip: Int = 0,
    val price: Int = 0,
    val prevChapter: ChapterDetail? = null,
    val nextChapter: ChapterDetail? = null,
    /** The chapter's number in the book, counted from 1. */
    val chapterCode: Int = 0
) {
    /** The title under the name the reader's analytics and unlock code read. */
    val name: String get() = title
}
