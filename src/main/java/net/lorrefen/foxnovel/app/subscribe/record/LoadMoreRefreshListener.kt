/*
 * Turns both load-more and swipe-refresh into cost-book requests on the fragment's view model.
 */
package net.lorrefen.foxnovel.app.subscribe.record

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter

class LoadMoreRefreshListener(
    val fragment: SubscribeRecordFragment,
) : BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    override fun onLoadMoreRequested() {
        val list = fragment.mAdapter.data
        // The loaded row count is the offset, so 20 rows request from 20.
        fragment.mViewModel.requestCostBook(list.size)
    }

    override fun onRefresh() {
        // Cancels pending requests before restarting at 0.
        fragment.mViewModel.disposables.clear()
        fragment.mViewModel.requestCostBook(0)
    }
}
