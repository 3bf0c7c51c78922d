package net.lorrefen.foxnovel.app.search

import android.view.View
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.measurement.internal.ReaderNavigator
import group.deny.app.analytics.SensorsAnalytics
import app.feedback.data.SearchBook

class SearchResultListener(
    private val fragment: SearchResultFragment
) : BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Uses the keyword of the last successful search and the page after the view model's current
     * page, not the fragment's text.
     */
    override fun onLoadMoreRequested() {
        val viewModel = fragment.viewModel
        val keyword = viewModel.keyword
        viewModel.search(keyword, false)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Assumes every adapter item is a SearchBook and that position indexes adapter data.
        val bookId = (fragment.adapter.data.get(position) as SearchBook).id
        val context = fragment.requireContext()
        // Opens the reader for the clicked book
        ReaderNavigator.openReader(context, bookId, 0, "search", 20)

        val bookIdStr = bookId.toString()
        val keyword = fragment.keyword
        val json = WelvaNoUtils.emptyJson(bookIdStr, "bookId", keyword, "keyword")
        // Both key styles are written with the same values.
        json.put("book_id", bookIdStr)
        json.put("keyword", keyword)
        json.put("index", position)
        // No event is sent when getSensorsApi returns null.
        SensorsAnalytics.getSensorsApi()?.track("search_book_click", json)
    }
}
