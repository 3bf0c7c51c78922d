/*
 * Builds the tab strip with one item per genre group and marks the tab whose index is in selected.
 */
package net.lorrefen.foxnovel.app.genre

import com.airbnb.epoxy.TypedEpoxyController
import app.feedback.data.GenreGroup
import net.lorrefen.foxnovel.app.genre.epoxy_models.genreTopItem

class GenreTopController : TypedEpoxyController<List<GenreGroup>>() {
    companion object {
        const val TAG = "GenreTopController"
    }

    private var topClickedListener: ((position: Int) -> Unit)? = null

    var list: List<GenreGroup>? = null

    var selected = 0

    fun setOnGenreItemClickedListener(onGenreItemClickedListener: ((position: Int) -> Unit)?) {
        topClickedListener = onGenreItemClickedListener
    }

    fun setSelect(selectedIndex: Int) {
        selected = selectedIndex
        // This rebuilds from the list cached by the last build, so it has an effect only after
        // data has been set once.
        setData(list)
    }

    override fun buildModels(data: List<GenreGroup>) {
        list = data
        data.forEachIndexed { index, group ->
            genreTopItem {
                id("genreTopItem ${group.name}")
                // The item's position is passed on. With one item per group, it equals the group
                // index the fragment looks up in topMap.
                listener { _, position -> topClickedListener?.invoke(position) }
                group(group)
                realPos(index)
                // Each item gets the same selected index to compare with its own realPos.
                selectPos(selected)
            }
        }
    }
}
