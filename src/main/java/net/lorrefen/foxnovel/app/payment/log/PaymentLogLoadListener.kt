/*
 * Routes the adapter's load-more callback and the swipe-to-refresh gesture to the view model's
 * paging request.
 */
package net.lorrefen.foxnovel.app.payment.log

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter

class PaymentLogLoadListener(private val fragment: PaymentLogFragment) :
    BaseQuickAdapter.RequestLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {

    override fun onLoadMoreRequested() {
        // The row count is the next offset: with 20 rows shown, this requests offset 20.
        fragment.viewModel.requestPaymentList(fragment.adapter.data.size)
    }

    override fun onRefresh() {
        // Clearing first cancels a pending load-more so it cannot arrive after the fresh first
        // page.
        fragment.viewModel.disposables.clear()
        fragment.viewModel.requestPaymentList(0)
    }
}
