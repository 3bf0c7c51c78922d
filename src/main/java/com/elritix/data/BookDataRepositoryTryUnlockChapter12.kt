/*
 * Produces a ChapterFetchResult from the chapter detail model by calling toResult, nothing more.
 */
package com.elritix.data

import com.elritix.data.network.model.ChapterDetailNewModel
import dc.ChapterFetchResult
import kb.toResult

internal object BookDataRepositoryTryUnlockChapter12 : (ChapterDetailNewModel) -> ChapterFetchResult {
    override fun invoke(it: ChapterDetailNewModel) = it.toResult()
}
