package entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import entity.BookCover

/** A book on a user's shelf, with its folder and its place in the shelf's two sort orders. */
@Entity(tableName = "book_shelf", primaryKeys = ["userId", "bookId"])
data class BookShelfItem(
    var userId: Int = 0,
    var sectionId: Int = 0,
    var bookStatus: Int = 0,
    var bookUpdate: Long = 0,
    var bookChapters: Int = 0,
    var lastChapterId: Int = 0,
    var lastChapterTitle: String = "",
    var isGive: Int = 0,
    var bookId: Int = 0,
    var bookName: String = "",
    var subClassName: String = "",
    @Embedded var cover: BookCover? = null,
    var badgeText: String = "",
    var badgeColor: String = "",
    var tId: String = "",
    var folderName: String = "",
    var orderFile: Float = 0f,
    @ColumnInfo(name = "order") var order: Float = 0f,
    var top: Int = 0,
    var createTime: Long = 0,
    var bookUpdateState: Boolean = false,
    var bookChecked: Int = 0,
    var totalPv: String = "",
    var sourceTotalPv: Int = 0
) {
    /* The names the local provider gives these columns. */
    var bookUpdateTime: Long
        get() = bookUpdate
        set(value) { bookUpdate = value }
    var status: Int
        get() = bookStatus
        set(value) { bookStatus = value }
    var chapterCount: Int
        get() = bookChapters
        set(value) { bookChapters = value }
    var subcategory: String
        get() = subClassName
        set(value) { subClassName = value }
    var bookIdText: String
        get() = tId
        set(value) { tId = value }
    var addTime: Long
        get() = createTime
        set(value) { createTime = value }

    /** The item's place among pinned and among unpinned books (columns topSort, noTopSort). */
    var topSort: Float = 0f
    var noTopSort: Float = 0f
}
