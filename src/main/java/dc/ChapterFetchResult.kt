package dc

import com.elritix.domain.model.Balance
import com.elritix.domain.model.ChapterDetail
import com.elritix.domain.model.ChapterUnlockHint

/**
 * A chapter fetch: [a] whether it is readable, [b] and [c] the server's code and message, [d] the
 * chapter, [e] the unlock hint and [h] the balance when it is locked, [f] whether it was unlocked
 * now, [g] and [i] its VIP flag and unlock type.
 */
data class ChapterFetchResult(
    val a: Boolean,
    val b: Int,
    val c: String,
    val d: ChapterDetail,
    val e: ChapterUnlockHint?,
    val f: Boolean,
    val g: Int,
    val h: Balance?,
    val i: Int
)
