package entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** Where a user is in a book: the chapter, the position in it, and the book's shelf flags. */
@Entity(tableName = "library", primaryKeys = ["bookId", "uid"])
data class LibraryItem(
    val bookId: Int,
    val chapterId: Int = 0,
    val chapterPosition: Int = 0,
    val indexPosition: Int = 0,
    val chapterTitle: String = "",
    val readTime: Long = 0,
    @ColumnInfo(name = "favorite") val pinned: Boolean = false,
    @ColumnInfo(name = "autoSubscribe") val hidden: Boolean = false,
    @ColumnInfo(name = "favTime") val readAt: Long = 0,
    @ColumnInfo(name = "isGive") val readCount: Int = 0,
    @ColumnInfo(name = "uid") val userId: Int = 0,
    val badgeText: String = "",
    val badgeColor: String = "",
    @ColumnInfo(name = "firstChapterId") val badgeLevel: Int = 0
)
