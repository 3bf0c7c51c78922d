/*
 * When the base scroll listener asks for more data, this requests the page after the view model's
 * current page, unless the list adapter is still empty.
 */
package net.lorrefen.foxnovel.app.ranking

import androidx.recyclerview.widget.RecyclerView
import net.lorrefen.foxnovel.app.home.model_helpers.LoadMoreRecyclerViewScrollListener

class RankingLoadMoreListener(val fragment: RankingFragment, manager: RecyclerView.LayoutManager?)
    : LoadMoreRecyclerViewScrollListener(manager) {
    override fun fetchMoreData() {
        if (fragment.mController.adapter.itemCount != 0) {
            fragment.loadRankingList(fragment.viewModel.page + 1)
        }
    }
}
