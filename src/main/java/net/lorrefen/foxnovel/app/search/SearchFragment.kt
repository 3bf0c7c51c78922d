package net.lorrefen.foxnovel.app.search

import org.greenrobot.eventbus.EventBus

/**
 * Opens a results page from the search hints: the open [SearchActivity] takes the page's keyword
 * as a history event, fills its field and shows the results.
 */
object SearchFragment {
    fun replace(fragment: SearchResultFragment) {
        val keyword = fragment.requireArguments().getString("args_keyword", "")
        EventBus.getDefault().post(SearchActivity.HistoryEvent.EVENT.setKeyword(keyword))
    }
}
