/*
 * Connects pull-to-refresh and adapter load-more to the fragment's view model. A refresh asks for
 * the first page with an empty cursor, and load-more passes the fragment's nextCursor.
 */
package net.lorrefen.foxnovel.app.rewards.activitycenter

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter

class ActivityCenterRefreshListener(private val fragment: ActivityCenterFragment)
    : SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    override fun onRefresh() {
        fragment.viewModel.pushNext("")
    }

    override fun onLoadMoreRequested() {
        fragment.viewModel.pushNext(fragment.nextCursor)
    }
}
