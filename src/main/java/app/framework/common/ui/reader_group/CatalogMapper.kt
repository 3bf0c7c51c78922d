/*
 * Turns a fetched catalog into a success resource while linking the already cached chapters to
 * their neighbours. For each catalog position it fills a missing next id from the following item
 * and a missing previous id from the preceding one, writes the entry back into the chapter cache,
 * and swaps in the updated entry when it is the current chapter. Every catalog id is then added to
 * the view model's cached id set.
 */
package app.framework.common.ui.reader_group

import app.feedback.data.CatalogItem
import io.reactivex.functions.Function
import app.state.ComponentResource as Resource
import app.state.ResourceState

internal class CatalogMapper(
    private val model: BookReaderViewModel,
) : Function<List<CatalogItem>, Resource<List<CatalogItem>>> {

    override fun apply(it: List<CatalogItem>): Resource<List<CatalogItem>> {
        val size = it.size
        val chapterCache = model.chapterCache
        val cachedIds = model.cachedChapterIds
        val ids = it.mapIndexed { index, item ->
            if (index == 0) {
                // The entry cached under id 0 is linked to the second catalog item
                val firstItem = chapterCache[0]
                firstItem?.let { fi ->
                    if (fi.nextId == null && 1 < size) {
                        fi.nextId = it[1].id
                    }
                    chapterCache[0] = fi
                    if (model.mCurrentChapter.id == 0) {
                        model.mCurrentChapter = fi
                    }
                }
            }

            // With catalog ids 5, 8, 9, a cached 8 without links gets next 9 and prev 5; the last
            // item never gains a next id here.
            chapterCache[item.id]?.let { stateItem ->
                if (stateItem.nextId == null && index < size - 1) {
                    stateItem.nextId = it[index + 1].id
                }
                if (stateItem.prevId == null && index > 0) {
                    stateItem.prevId = it[index - 1].id
                }
                chapterCache[item.id] = stateItem
                if (model.mCurrentChapter.id == stateItem.id) {
                    model.mCurrentChapter = stateItem
                }
            }
            item.id
        }
        cachedIds.addAll(ids)

        return Resource(ResourceState.Success, it)
    }
}
