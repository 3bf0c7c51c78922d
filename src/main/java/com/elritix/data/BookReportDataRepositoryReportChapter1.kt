/*
 * Maps a chapter complaint response to a ComplaintResult. When shield is 1, it first appends
 * chapterId to the cached shield list for bookId and invalidates book_shield_list.
 */
package com.elritix.data

import com.elritix.common.transform.RxStore
import com.elritix.data.network.model.ComplaintChapterModel
import dc.ComplaintResult
import kb.toResult

internal class BookReportDataRepositoryReportChapter1(
    private val repository: BookReportDataRepository,
    private val bookId: Int,
    private val chapterId: Int
) : (ComplaintChapterModel) -> ComplaintResult {
    override fun invoke(it: ComplaintChapterModel): ComplaintResult {
        // Only when result.shield is 1 is the chapter added to the cached blocked list; the result is
        // returned either way.
        if (it.result.shield == 1) {
            repository.localSource.cache.run {
                val selectIds = getShieldChapters(bookId)
                // A null or empty cached list is replaced by a new list holding only chapterId.
                if (selectIds == null || selectIds.isEmpty()) {
                    saveShieldChapters(bookId, arrayListOf(chapterId))
                } else {
                    // Copies the cached ids rather than changing that list in place, and does not
                    // check for duplicates, so [5] with chapterId 5 becomes [5, 5].
                    val changeIds = arrayListOf<Int>()
                    changeIds.addAll(selectIds)
                    changeIds.add(chapterId)
                    saveShieldChapters(bookId, changeIds)
                }
                // Invalidation follows either save branch.
                RxStore.invalidate("book_shield_list")
            }
        }
        return it.toResult()
    }
}
