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
    /** The loaded chapter under the name the unlock report reads. */
    val ready: ChapterDetail get() = content
}
