/*
 * Converts the chapter detail model to a ChapterFetchResult through the toResult extension alone.
 */
package com.elritix.data

import com.elritix.data.network.model.ChapterDetailNewModel
import dc.ChapterFetchResult
import kb.toResult

internal object BookDataRepositoryTryUnlockChapter11 : (ChapterDetailNewModel) -> ChapterFetchResult {
    override fun invoke(it: ChapterDetailNewModel) = it.toResult()
}
