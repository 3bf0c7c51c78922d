package app.feedback.data

import com.elritix.domain.model.Image

/** A stored chapter record with the cover of its book. */
data class ChapterEntity(
    val id: Int,
    val bookId: Int,
    val title: String,
    val content: String,
    val cover: Image?,
    val chapterCount: Int,
    val readChapter: Int,
    val status: Int,
    val updateTime: Long,
    val type: Int
)
