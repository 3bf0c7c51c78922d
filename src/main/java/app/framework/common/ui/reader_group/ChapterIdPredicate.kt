/*
 * Passes a catalog item only when its id equals the id of the chapter detail given at
 * construction.
 */
package app.framework.common.ui.reader_group

import com.elritix.domain.model.ChapterDetail
import app.feedback.data.CatalogItem
import io.reactivex.functions.Predicate

private class ChapterIdPredicate(private val content: ChapterDetail) : Predicate<CatalogItem> {

    override fun test(chapter: CatalogItem): Boolean = chapter.id == content.id
}
