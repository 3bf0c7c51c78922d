/*
 * Converts a complaint response to a ComplaintResult through toResult alone, with no shield-list
 * caching.
 */
package com.elritix.data

import com.elritix.data.network.model.ComplaintChapterModel
import dc.ComplaintResult
import kb.toResult

internal object BookReportDataRepositoryReportComment1 : (ComplaintChapterModel) -> ComplaintResult {
    override fun invoke(it: ComplaintChapterModel) = it.toResult()
}
