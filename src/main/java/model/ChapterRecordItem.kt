package model

/** An unlocked chapter on the unlock record: what it cost in coins and vouchers, and when. */
data class ChapterRecordItem(
    val chapterId: Int,
    val chapterName: String,
    val coinCost: Int,
    val voucherCost: Int,
    val timestamp: Long,
    val hideArrow: Boolean
)
