/*
 * Passes only the catalog item whose id equals the chapter id given at construction.
 */
package app.framework.common.ui.reader_group

import app.feedback.data.CatalogItem
import io.reactivex.functions.Predicate

private class ChapterIdMatcher(private val chapterId: Int) : Predicate<CatalogItem> {
    override fun test(it: CatalogItem): Boolean = it.id == chapterId
}
