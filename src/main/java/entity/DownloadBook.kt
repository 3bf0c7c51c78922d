package entity

import androidx.room.Embedded
import androidx.room.Entity
import entity.BookCover

/** A book's chapter download for a user: its state, how many chapters are done and how many wait. */
@Entity(tableName = "download", primaryKeys = ["userId", "bookId"])
data class DownloadBook(
    val userId: Int,
    val bookId: Int,
    val bookName: String,
    val subClassName: String,
    @Embedded val cover: BookCover?,
    val downloadState: Int,
    val downloadedChapterNum: Int,
    val chapterId: Int,
    val updateTime: Long,
    val downloadingChapterNum: Int
)
