/*
 * Loads the next page of recommended books when the base scroll listener calls fetchMoreData,
 * showing a loading row first.
 */
package net.lorrefen.foxnovel.app.mine

import androidx.recyclerview.widget.RecyclerView
import net.lorrefen.foxnovel.app.home.model_helpers.LoadMoreRecyclerViewScrollListener

class LoadMoreListener(private val fragment: MineFragmentNew, layout: RecyclerView.LayoutManager) :
    LoadMoreRecyclerViewScrollListener(layout) {
    override fun fetchMoreData() {
        // The loading flag is set even when there is no recommendation data, in which case no
        // request follows.
        fragment.loadMoreListener.setIsLoadMore(true)
        if (fragment.mineController.hasRecommendData()) {
            fragment.mineController.showLoadMore()
            fragment.mineViewModel.getMorePreferenceBookList()
        }
    }
}
