package net.lorrefen.foxnovel.app.home.model_helpers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page (fetchMoreData) when the list is scrolled near its end, while no page is
 * loading and more data is expected.
 */
abstract class LoadMoreRecyclerViewScrollListener(private val layoutManager: RecyclerView.LayoutManager?) :
    RecyclerView.OnScrollListener() {

    private var isLoadMore = false
    private var hasMoreData = true

    abstract fun fetchMoreData()

    fun setIsLoadMore(loading: Boolean) {
        isLoadMore = loading
    }

    fun setHasMoreData(hasMore: Boolean) {
        hasMoreData = hasMore
    }

    fun reset() {
        isLoadMore = false
        hasMoreData = true
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (isLoadMore || !hasMoreData || dy <= 0) return
        val lastVisible = when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            else -> return
        }
        if (lastVisible >= layoutManager.itemCount - VISIBLE_THRESHOLD) fetchMoreData()
    }

    private companion object {
        const val VISIBLE_THRESHOLD = 3
    }
}
