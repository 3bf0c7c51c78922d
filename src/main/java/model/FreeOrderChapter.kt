package model

import com.elritix.domain.model.Image

/**
 * A chapter in the free order list. status is "free_read" (read countdown running), "unlock" (no
 * timer) or anything else (waiting for the unlock countdown); countDownTime is that countdown.
 */
data class FreeOrderChapter(
    val id: Int,
    val chapterId: Int,
    val book: Image,
    val bookName: String,
    val chapterName: String,
    val status: String,
    val endTime: Long,
    val countDownTime: Long
) {
    /** The book this chapter belongs to (the first field, as DrawerDataRepository fills it). */
    val bookId: Int get() = id
}
