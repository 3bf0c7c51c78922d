/*
 * A predicate that matches a catalog item whose id equals the id of the chapter detail it holds.
 * RequestChapterResult passes it to ListUtils.findIndex to find a chapter's position.
 */
package app.framework.common.ui.reader_group

import com.elritix.domain.model.ChapterDetail
import app.feedback.data.CatalogItem

internal class FindChapterById(private val detail: ChapterDetail) : (CatalogItem) -> Boolean {
    override fun invoke(it: CatalogItem): Boolean = it.id == detail.id
}
