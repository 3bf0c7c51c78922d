package app.framework.common.ui.reader_group

import app.feedback.data.DownloadList
import com.elritix.domain.model.Balance
import com.elritix.domain.model.ChapterUnlockHint
import pageevent.ChapterPayload

/** A locked chapter the user can pay for: its balance, unlock hint and purchase options. */
data class PurchasableChapter(
    val chapterId: Int,
    val prevId: Int?,
    val nextId: Int?,
    val balance: Balance?,
    val unlockHint: ChapterUnlockHint,
    val downloadList: DownloadList,
    val name: String,
    val content: String,
    val readerStyle: Int
) : ChapterPayload
