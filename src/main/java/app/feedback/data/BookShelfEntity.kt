package app.feedback.data

import com.elritix.domain.model.Image

/** A book on the user's shelf, with the reading state the shelf shows. */
data class BookShelfEntity(
    val bookId: Int,
    val sectionId: Int,
    val readTime: Long,
    val chapterId: Int,
    val chapterPosition: Int,
    val chapterTitle: String,
    val chapterCount: Int,
    val cover: Image?,
    val lastChapterTitle: String,
    val updateText: String,
    val key: String,
    val itemId: Int,
    val folderId: String,
    val shelfId: Int,
    val bookName: String,
    val badge: String,
    val readProgress: String,
    val sortIndex: Int,
    val state: Int,
    val syncTime: Long,
    val deleted: Boolean,
    val favorite: Boolean,
    val extra: String,
    val bookType: Int
)
