/*
 * Room entity with one row per book, keyed by bookId. Every other field has a default, so a row
 * can be built from a book id alone, and copyWithCloud overwrites every summary field in one step.
 */
package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A book's comment summary as last synced from the cloud. */
@Entity(tableName = "book_comment")
data class BookComment(
    @PrimaryKey val bookId: Int,
    val id: Int = 0,
    val lastComment: String = "",
    val secondHot: String = "",
    val secondHotUrl: String = "",
    val secondHotUserId: Int = 0,
    val commentNum: Int = 0,
    val commentNumShow: String = "",
    val lastCommentDate: Long = 0,
    val lastCloudUpdateDate: Long = 0,
    val lastLocalUpdateDate: Long = 0,
    val recommend: Boolean = false
) {
    /**
     * The copy keeps bookId and id from the given comment and returns a new instance, leaving the
     * argument unchanged.
     */
    companion object {
        /** [comment] with the cloud's summary; the last argument is the copy mask and unused. */
        @JvmStatic
        fun copyWithCloud(
            comment: BookComment, lastComment: String, secondHot: String, secondHotUrl: String,
            secondHotUserId: Int, commentNum: Int, commentNumShow: String, lastCommentDate: Long,
            lastCloudUpdateDate: Long, lastLocalUpdateDate: Long, recommend: Boolean, mask: Int
        ) = comment.copy(
            lastComment = lastComment, secondHot = secondHot, secondHotUrl = secondHotUrl,
            secondHotUserId = secondHotUserId, commentNum = commentNum, commentNumShow = commentNumShow,
            lastCommentDate = lastCommentDate, lastCloudUpdateDate = lastCloudUpdateDate,
            lastLocalUpdateDate = lastLocalUpdateDate, recommend = recommend
        )
    }
}
