/*
 * Shows the other books by the author of one book. The "book_id" argument builds the view model,
 * and its stream of load results drives the list, the empty view and the error view. onViewCreated
 * wires the recycler, status layout, pull-to-refresh, row taps and up button, then subscribes on
 * the main thread. That subscription lives in the base class's disposables and is cleared in
 * onDestroyView. Small nested listener classes each hold the fragment and call into its view
 * model, adapter or status helper.
 */
package net.lorrefen.foxnovel.app.bookdetail.sameauthor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import io.reactivex.android.schedulers.AndroidSchedulers

import net.lorrefen.foxnovel.BaseBindingFragment as BaseFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver

import app.binding.SameAuthorListBinding
import android.content.Intent
import app.framework.common.ui.reader_group.sameauthor.CallbackDispatcher as SameAuthorRefreshListener
import app.feedback.data.SearchBook
import app.state.ComponentResource
import app.state.LoadEmpty
import app.state.SuccessState
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import io.reactivex.functions.Consumer
import net.lorrefen.foxnovel.app.bookdetail.BookDetailActivity

class SameAuthorFragment : BaseFragment<SameAuthorListBinding>() {
    /**
     * This is assigned in onViewCreated before the subscription starts, so the consumer never
     * reads it uninitialised.
     */
    private lateinit var statusHelper: StatusLayoutLifecycleObserver

    /**
     * The arguments are read on first use, once the fragment is attached, not at construction.
     */
    private val bookIdLazy = lazy {
        arguments?.getString("book_id") ?: ""
    }

    private val adapterLazy = lazy {
        SameAuthorAdapter()
    }

    /**
     * The factory parses the id with toInt, so the argument must be a decimal integer. Scoping to
     * this fragment keeps one view model across configuration changes.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(
            this,
            SameAuthorViewModel.Factory(bookIdLazy.value.toInt())
        )[SameAuthorViewModel::class.java]
    }

    private val adapter by adapterLazy
    val viewModel by viewModelLazy

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SameAuthorListBinding {
        // Inflates with no parent, then binds the resulting root.
        return SameAuthorListBinding.bind(inflater.inflate(R.layout.same_author_list_frag, null, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.toolbar.title = getString(R.string.written_by_same_author)

        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
        }
        mBinding.recyclerView.adapter = adapter

        // The error view's retry calls loadOtherBooks again.
        statusHelper = StatusLayoutLifecycleObserver(mBinding.sameAuthorListState).apply {
            showEmptyWithImage(R.drawable.img_list_empty_state, "There is Nothing.")
            showErrorWithRetry("Something went wrong", SameAuthorRetryAction(this@SameAuthorFragment))
        }

        // The item-click listener is added as a touch listener on the recycler. It turns taps on
        // rows into onSimpleItemClick.
        mBinding.recyclerView.addOnItemTouchListener(SameAuthorPageChangeListener(this@SameAuthorFragment))
        mBinding.swipeRefresh.setOnRefreshListener(SameAuthorRefreshListener(this@SameAuthorFragment))
        mBinding.toolbar.setNavigationOnClickListener(SameAuthorNavigateUpListener(this@SameAuthorFragment))

        // hide() exposes the view model's stream without letting this side push into it. Results
        // are moved to the main thread because the consumer touches views.
        viewModel.mOtherBooksObserver
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(
                SameAuthorOtherBooksConsumer(this@SameAuthorFragment)
            )
            .subscribe()
            .also { disposeBag.add(it) }
    }

    override fun onDestroyView() {
        // Clearing before super stops any late result from reaching a binding that is being torn
        // down.
        disposeBag.clear()
        super.onDestroyView()
    }

    /** The base class's subscriptions, under the name this screen uses. */
    private val disposeBag get() = disposables

    /** Retry on the error view: load the author's other books again. */
    class SameAuthorRetryAction(private val fragment: SameAuthorFragment) : View.OnClickListener {
        override fun onClick(v: View?) = fragment.viewModel.loadOtherBooks()
    }

    /** The toolbar's up button leaves the screen. */
    class SameAuthorNavigateUpListener(private val fragment: SameAuthorFragment) : View.OnClickListener {
        override fun onClick(v: View?) = fragment.requireActivity().finish()
    }

    /** A tap on a book opens its detail page. */
    class SameAuthorPageChangeListener(private val fragment: SameAuthorFragment) : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The row item must be a search book. Its numeric id goes out as a string extra, and
            // "same_author" marks where the detail screen was opened from.
            val book = adapter.getItem(position) as SearchBook
            fragment.startActivity(
                Intent(fragment.requireContext(), BookDetailActivity::class.java)
                    .putExtra("book_id", book.id.toString())
                    .putExtra("source_page", "same_author")
            )
        }
    }

    /** Shows each answer: the books, the empty view, or the error view; the refresh spinner stops either way. */
    class SameAuthorOtherBooksConsumer(private val fragment: SameAuthorFragment) :
        Consumer<ComponentResource<List<SearchBook>>> {
        override fun accept(result: ComponentResource<List<SearchBook>>) {
            // The refresh spinner stops first, whatever the outcome.
            fragment.mBinding.swipeRefresh.isRefreshing = false
            when (result.state) {
                SuccessState -> {
                    // Null data becomes an empty list.
                    fragment.adapter.setNewData(result.data.orEmpty())
                    fragment.statusHelper.showContent()
                }
                // Every state other than success or empty shows the error view.
                LoadEmpty -> fragment.statusHelper.showEmpty()
                else -> fragment.statusHelper.showError()
            }
        }
    }
}
