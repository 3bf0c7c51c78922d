package net.lorrefen.foxnovel.app.search

import android.content.Context
import android.view.View
import net.lorrefen.foxnovel.app.home.tag.FilterLayout

/**
 * The search results' filter panel: the shared filter panel with its three groups under the
 * search's names, sort, word count and status.
 */
class SearchFilterLayout(context: Context) : FilterLayout(context) {
    var pendingSort: Pair<Int, String>?
        get() = pendingFirst
        set(value) { pendingFirst = value }
    var pendingWordCount: Pair<Int, String>?
        get() = pendingSecond
        set(value) { pendingSecond = value }
    var pendingStatus: Pair<Int, String>?
        get() = pendingThird
        set(value) { pendingThird = value }
    var sort: Pair<Int, String>?
        get() = appliedFirst
        set(value) { appliedFirst = value }
    var wordCount: Pair<Int, String>?
        get() = appliedSecond
        set(value) { appliedSecond = value }
    var status: Pair<Int, String>?
        get() = appliedThird
        set(value) { appliedThird = value }

    companion object {
        /** A sort, word-count or status option chip: it becomes (or stops being) its group's pending choice. */
        @JvmStatic
        fun onFirstFilterClick(layout: SearchFilterLayout, view: View?) = FilterLayout.onButtonClick(layout, view)

        @JvmStatic
        fun onSecondFilterClick(layout: SearchFilterLayout, view: View?) = FilterLayout.onButtonClick(layout, view)

        @JvmStatic
        fun onThirdFilterClick(layout: SearchFilterLayout, view: View?) = FilterLayout.onButtonClick(layout, view)
    }
}
