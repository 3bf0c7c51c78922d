package dc

import com.elritix.domain.model.Balance
import com.elritix.domain.model.ChapterDetail
import com.elritix.domain.model.ChapterUnlockHint

/**
 * A chapter fetch: [readable] whether it is readable, [code] and [message] the server's code and
 * message, [chapter] the chapter, [unlockHint] the unlock hint and [balance] the balance when it is
 * locked, [unlockedNow] whether it was unlocked now, [vip] and [unlockType] its VIP flag and unlock
 * type.
 */
data class ChapterFetchResult(
    val readable: Boolean,
    val code: Int,
    val message: String,
    val chapter: ChapterDetail,
    val unlockHint: ChapterUnlockHint?,
    val unlockedNow: Boolean,
    val vip: Int,
    val balance: Balance?,
    val unlockType: Int
)
