package app.framework.common.ui.reader_group

import com.elritix.domain.model.Balance
import com.elritix.domain.model.ChapterUnlockHint
import pageevent.ChapterPayload

/** A locked chapter the user's balance does not cover: no purchase options are offered. */
data class ReaderCtx(
    val chapterId: Int,
    val prevId: Int?,
    val nextId: Int?,
    val balance: Balance?,
    val unlockHint: ChapterUnlockHint,
    val name: String,
    val content: String,
    val readerStyle: Int
) : ChapterPayload
