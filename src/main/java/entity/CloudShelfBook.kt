package entity

/** A book of the cloud shelf: its chapters, last unlock and comment summary. */
data class CloudShelfBook(
    val bookId: Int,
    val bookChapters: Int,
    val chapterUpdateDate: Long,
    val chapterUnlockDate: Long,
    val postId: Int,
    val comNum: Int,
    val comNumShow: String,
    val comLastComment: String,
    val comLastCommentDate: Long,
    val secondHot: String,
    val secondHotUrl: String,
    val secondHotUserId: Int
)
