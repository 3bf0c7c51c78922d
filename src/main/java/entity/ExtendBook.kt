package entity

import androidx.room.ColumnInfo
import androidx.room.Embedded

/** A library row read together with its book (the extend_book view). */
data class ExtendBook(
    @Embedded val book: BookInfo,
    @ColumnInfo(name = "bookId:1") val bookId: Int,
    val chapterId: Int,
    val chapterPosition: Int,
    val indexPosition: Int,
    val chapterTitle: String,
    val readTime: Long,
    val favorite: Boolean,
    val autoSubscribe: Boolean,
    val favTime: Long,
    val isGive: Int,
    val uid: Int,
    val badgeText: String,
    val badgeColor: String,
    val firstChapterId: Int
)
