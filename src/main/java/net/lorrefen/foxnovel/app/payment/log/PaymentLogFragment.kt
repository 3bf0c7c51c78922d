/*
 * Shows the user's top-up history in a PaymentOrderAdapter list with pull-to-refresh and
 * load-more. One PaymentLogLoadListener serves both actions, and each emission of
 * viewModel.subject goes to showPage on the main thread. showPage decides between replacing and
 * appending by whether a refresh is under way, and it picks the status view by whether the list
 * already holds rows. Errors and loading therefore cover the screen only while the list is empty.
 */
package net.lorrefen.foxnovel.app.payment.log

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PaymentListBinding
import app.state.ComponentResource
import app.state.ErrorState
import app.state.LoadingState2
import app.state.SuccessState
import app.viewmodel.ViewModelFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import model.PaymentLog
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver

/** The top-up history: the user's purchases, a page at a time, with pull-to-refresh. */
class PaymentLogFragment : BaseBindingFragment<PaymentListBinding>() {
    lateinit var mStateHelper: StatusLayoutLifecycleObserver

    val viewModel: PaymentLogViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(20))[PaymentLogViewModel::class.java]
    }

    val adapter: PaymentOrderAdapter by lazy { PaymentOrderAdapter() }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PaymentListBinding {
        return PaymentListBinding.bind(inflater.inflate(R.layout.payment_list, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(PaymentLogClickListener(this, 1))
        binding.paymentList.layoutManager = LinearLayoutManager(requireContext())
        // This sets which child the refresh layout checks for upward scrolling, so the pull only
        // starts once the list is at its top.
        binding.paymentRefresh.scollUpChild = binding.paymentList
        // The empty and error views are set up once here; showPage later only switches between
        // them.
        mStateHelper = StatusLayoutLifecycleObserver(binding.paymentPageState).apply {
            bind(viewLifecycleOwner)
            showEmptyWithImage(R.drawable.img_record_empty_state, getString(R.string.there_is_nothing))
            showErrorWithRetry(getString(R.string.something_went_wrong), PaymentLogClickListener(this@PaymentLogFragment, 0))
        }
        adapter.bindToRecyclerView(binding.paymentList)
        // Load-more stays off while the first page doesn't fill the screen.
        adapter.disableLoadMoreIfNotFullPage()
        // The same listener handles load-more and pull-to-refresh.
        val loadListener = PaymentLogLoadListener(this)
        adapter.setOnLoadMoreListener(loadListener, binding.paymentList)
        binding.paymentRefresh.setOnRefreshListener(loadListener)
        // This subscription is added to the base fragment's disposables.
        disposables.add(
            viewModel.subject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showPage(it) }
        )
    }

    /** A refresh replaces the list, a later page is appended; an empty page ends loading more. */
    @Suppress("UNCHECKED_CAST")
    private fun showPage(resource: ComponentResource<*>) {
        when (val state = resource.state) {
            // The full-screen loader appears only while the list is empty, so refreshes and later
            // pages keep the rows visible.
            LoadingState2 -> if (adapter.data.isEmpty()) mStateHelper.showLoading()
            SuccessState -> {
                val page = resource.data as? List<PaymentLog> ?: emptyList()
                adapter.loadMoreComplete()
                // A refresh or an empty list replaces the data; any other page is appended. For
                // example, 20 rows plus a load-more page of 20 gives 40, while a refresh returning
                // 20 gives 20.
                if (binding.paymentRefresh.isRefreshing || adapter.data.isEmpty()) {
                    adapter.setNewData(page)
                } else {
                    adapter.addData(page)
                }
                // An empty page stops further load-more requests.
                if (page.isEmpty()) adapter.loadMoreEnd()
                if (adapter.data.isEmpty()) mStateHelper.showEmpty() else mStateHelper.showContent()
                // The refreshing flag is cleared only after the replace-or-append check above,
                // which reads it.
                binding.paymentRefresh.isRefreshing = false
            }
            is ErrorState -> {
                binding.paymentRefresh.isRefreshing = false
                // With rows on screen, an error only marks load-more as failed; with none, the
                // error view shows the state's message.
                if (adapter.data.isNotEmpty()) {
                    adapter.loadMoreFail()
                } else {
                    mStateHelper.setErrorDesc(state.message)
                    mStateHelper.showError()
                }
            }
        }
    }
}
