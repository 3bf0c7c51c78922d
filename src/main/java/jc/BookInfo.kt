package jc

import entity.BookCover

/** A book's details as the shelf and reader store them. */
data class BookInfo(
    val id: Int,
    val name: String,
    val chapterCount: Int,
    val authorName: String,
    val sectionId: Int,
    val cover: BookCover?,
    val intro: String,
    val shortIntro: String,
    val label: String,
    val tags: String,
    val status: Int,
    val className: String,
    val wordCount: Int,
    val voteCount: Int,
    val readCount: Int,
    val lastChapterId: Int,
    val lastChapterTitle: String,
    val subclassName: String,
    val wholeSubscribe: Int,
    val evaluation: String,
    val original: Boolean,
    val addedTime: Long = 0,
    val badge: String = "",
    val inShelf: Boolean = false,
    val score: Float = 0f,
    val copyright: String = "",
    val updateTime: Long = 0,
    val recommendText: String = "",
    val bookType: Int = 0,
    val shareUrl: String = "",
    val authorAvatar: String = "",
    val discountText: String = "",
    val vipType: Int = 0,
    val limitFree: Int = 0,
    val freeType: Int = 0,
    val vipBook: Boolean = false
)
