package entity

import androidx.room.Entity

/** A book in a user's reading history, with what the cloud knows of its chapters and last read. */
@Entity(tableName = "history", primaryKeys = ["userId", "bookId"])
data class BookHistory(
    val bookId: Int,
    var userId: Int = 0,
    var bookName: String = "",
    var lastPostId: Int = 0,
    var lastPosition: Int = 0,
    var updateTime: Long = 0,
    var isSync: Boolean = false,
    var chapterUpdateDate: Long = 0,
    var chapterNum: Int = 0,
    var lastUnlockDate: Long = 0,
    var postId: Int = 0
)
