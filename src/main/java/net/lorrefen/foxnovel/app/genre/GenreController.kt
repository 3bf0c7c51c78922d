/*
 * Flattens a GenreList into grid items: each group adds one title item followed by one item per
 * genre. While building, it records two position maps. The fragment reads topMap to jump from a
 * tab to a group's title, and topMap2 to find the group of the first visible item. Genre clicks go
 * to the listener given to setOnGenreItemClickedListener.
 */
package net.lorrefen.foxnovel.app.genre

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.TypedEpoxyController
import app.feedback.data.Genre
import app.feedback.data.GenreList
import net.lorrefen.foxnovel.app.genre.epoxy_models.genreItem
import net.lorrefen.foxnovel.app.genre.epoxy_models.genreTitleItem

class GenreController : TypedEpoxyController<GenreList>() {

    /**
     * Titles return 2, so in the fragment's two-span grid each title fills a whole row.
     */
    private val defaultSpanSize = EpoxyModel.SpanSizeOverrideCallback { totalSpanCount, position, itemCount -> 2 }

    /**
     * Genres take one span each, so two sit side by side.
     */
    private val spanSize2 = EpoxyModel.SpanSizeOverrideCallback { totalSpanCount, position, itemCount -> 1 }

    private var bookItemClickedListener: ((genre: Genre) -> Unit)? = null

    companion object {
        const val TAG = "DiscountController"

        /** The span lookups DispatchingFunction runs for this controller: titles 2, genres 1. */
        fun spanSizeDefault(spanCount: Int, position: Int, itemCount: Int): Int = 2

        fun spanSizeOne(spanCount: Int, position: Int, itemCount: Int): Int = 1
    }

    // group index -> position of the group's title item
    private val topMapStore = mutableMapOf<Int, Int>()

    // item position -> index of the group the item belongs to
    private val topMapStore2 = mutableMapOf<Int, Int>()

    val topMap: Map<Int, Int>
        get() = topMapStore

    val topMap2: Map<Int, Int>
        get() = topMapStore2

    override fun buildModels(data: GenreList) {
        // Adapter position of the next model; it advances once per model so both maps match the
        // adapter. Example: groups of 3 and 2 genres put titles at 0 and 4, so topMap is {0:0,
        // 1:4} and topMap2 maps 0-3 to 0 and 4-6 to 1.
        var pos = 0
        data.groups.forEachIndexed { groupIndex, group ->
            topMapStore[groupIndex] = pos
            topMapStore2[pos] = groupIndex
            genreTitleItem {
                id("genreTitleItem ${group.name}")
                group(group)
                spanSizeOverride(defaultSpanSize)
            }
            pos++
            group.genres.forEachIndexed { index, genre ->
                genreItem {
                    id("genreItem ${group.name} ${group.genres.size} ${genre.id}")
                    // The listener is read at click time, so one set after building still receives
                    // clicks.
                    listener { bookItemClickedListener?.invoke(it) }
                    genre(genre)
                    realPos(index)
                    spanSizeOverride(spanSize2)
                }.also {
                    // The post-increment stores this genre's position, then moves to the next
                    // slot.
                    topMapStore2[pos++] = groupIndex
                }
            }
        }
    }

    fun setOnGenreItemClickedListener(onGenreItemClickedListener: ((genre: Genre) -> Unit)?) {
        bookItemClickedListener = onGenreItemClickedListener
    }

}
