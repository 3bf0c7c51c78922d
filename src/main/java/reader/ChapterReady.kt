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
) : ChapterBase(chapterId, preChapterId, nextChapterId, content)
{
    /** A ready chapter always has its detail. */
    override val detail: ChapterDetail get() = content

    /** The loaded chapter under the name the unlock report reads. */
    val ready: ChapterDetail get() = content
}

/**
 * A ready chapter as the chapter fetch names its parts: isVip is the unlock price, unlockSelect
 * whether it was unlocked now. The content comes first so positional calls reach the constructor.
 */
fun ChapterReady(
    content: ChapterDetail,
    bookId: String,
    id: Int,
    isVip: Int,
    unlockSelect: Boolean,
    prevId: Int?,
    nextId: Int?
): ChapterReady = ChapterReady(
    bookId = bookId, chapterId = id, unlockPrice = isVip, actualUnlock = unlockSelect, content = content,
    preChapterId = prevId, nextChapterId = nextId
)
