/*
 * Serves both the swipe-to-refresh gesture and the adapter's load-more callback, each asking the
 * fragment's view model for a page of the premium list.
 */
package net.lorrefen.foxnovel.app.payment.premium

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter

class PremiumRefreshListener(private val fragment: PremiumListFragment) : SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    override fun onRefresh() {
        // A refresh restarts at page 0 but keeps the rows already shown; the fragment swaps them
        // out with setNewData when the result arrives.
        fragment.mViewModel.page = 0
        fragment.mViewModel.disposables.clear()
        fragment.mViewModel.requestPremiumList(fragment.mViewModel.page)
    }

    override fun onLoadMoreRequested() {
        fragment.mViewModel.requestPremiumList(fragment.mViewModel.page)
    }
}
