package reader

import com.elritix.domain.model.ChapterDetail

/**
 * content is what ChapterBase receives as the chapter detail.
 */
data class ChapterReady(
    val bookId: String,
    val chapterId: Int,
    val unlockPrice: Int,
    val actualUnlock: Boolean,
    val content: ChapterDetail,
    val preChapterId: Int?,
    val nextChapterId: Int?
) : ChapterBase(chapterId, preChapterId, nextChapterId, content) {
    /** A ready chapter always has its detail. */
    override val detail: ChapterDetail get() = content
}
