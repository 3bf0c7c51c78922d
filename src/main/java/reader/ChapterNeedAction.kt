package reader

import com.elritix.domain.model.Balance
import com.elritix.domain.model.ChapterDetail
import com.elritix.domain.model.ChapterUnlockHint

/**
 * hint and balance may be null, while chapter always goes to ChapterBase.
 */
data class ChapterNeedAction(
    val bookId: String,
    val chapterId: Int,
    val code: Int,
    val desc: String,
    val chapter: ChapterDetail,
    val hint: ChapterUnlockHint?,
    val balance: Balance?,
    val preChapterId: Int?,
    val nextChapterId: Int?,
) : ChapterBase(chapterId, preChapterId, nextChapterId, chapter)
{
    override val detail: ChapterDetail get() = chapter

    /** The hint under the name the reader's chapter handler reads. */
    val unlockHint: ChapterUnlockHint? get() = hint

    /** The text shown in place of a blank chapter preview: the server's description. */
    val fallback: String get() = desc
}

/**
 * A locked chapter as the chapter fetch names its parts: paid and price are the server's code and
 * message, isCached the unlock hint and opType the balance. The content comes first so positional
 * calls reach the constructor.
 */
fun ChapterNeedAction(
    content: ChapterDetail,
    bookId: String,
    id: Int,
    paid: Int,
    price: String,
    isCached: ChapterUnlockHint?,
    opType: Balance?,
    prevId: Int?,
    nextId: Int?
): ChapterNeedAction = ChapterNeedAction(
    bookId = bookId, chapterId = id, code = paid, desc = price, chapter = content, hint = isCached,
    balance = opType, preChapterId = prevId, nextChapterId = nextId
)
