/*
 * Listener objects for the more-rankings list screen, each holding its RankingMoreListFragment and
 * acting through the fragment's adapter, view model, binding and page state. Pull to refresh and
 * the retry button both call the view model's refresh. The rank listener, given each state of the
 * ranking's books, updates the refresh spinner, the adapter and the page state. The item listener
 * opens a tapped book in the reader, and the decoration spaces the rows.
 */
package app.common.ui.feature.ranking.more

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feedback.data.RankingBook
import app.state.ComponentResource
import app.state.EmptyResourceStatus
import app.state.ErrorState
import app.state.LoadingState2
import app.state.SuccessState
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import io.reactivex.functions.Consumer
import net.lorrefen.foxnovel.app.ranking.more.RankingMoreListFragment
import net.lorrefen.foxnovel.app.reader.ReaderActivity
import util.DisplayUtils

/** A gap above each ranked book. */
class RankingMoreItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every row, the first included, gets this top gap, since the position is not checked.
        outRect.top = DisplayUtils.dpToPx(12)
    }
}

/** A tapped book opens in the reader. */
class RankingMoreItemTouchListener(private val fragment: RankingMoreListFragment) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // When the adapter has no item at position, the click is ignored and no reader opens.
        val book = fragment.mAdapter.getItem(position) ?: return
        ReaderActivity.start(fragment.requireContext(), book.id, source = "ranking")
    }
}

/** Pull to refresh loads the ranking again. */
class RankingMoreRefreshListener(private val fragment: RankingMoreListFragment) : Consumer<Any> {
    override fun accept(t: Any) {
        fragment.mViewModel.refresh()
    }
}

/** The error state's retry button loads the ranking again. */
class RankingMoreRetryListener(private val fragment: RankingMoreListFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.mViewModel.refresh()
    }
}

/** Shows each state of the ranking's books: loading, the list, empty or the error. */
class RankingMoreRankListener(private val fragment: RankingMoreListFragment) : Consumer<ComponentResource<List<RankingBook>>> {
    override fun accept(resource: ComponentResource<List<RankingBook>>) {
        val state = resource.state
        // Any state but loading stops the pull-to-refresh spinner, so it stops on success, empty
        // and error alike.
        if (state != LoadingState2) fragment.mBinding.rankingMorePageRefresh.isRefreshing = false
        // A state that matches none of these branches changes nothing beyond the spinner.
        when {
            // The full-page loading view shows only while the list is empty. A refresh over books
            // already shown keeps them on screen, with only the spinner running.
            state == LoadingState2 -> if (fragment.mAdapter.data.isEmpty()) fragment.pageState.showLoading()
            state == SuccessState -> {
                // A success with null data sets an empty list instead of failing.
                fragment.mAdapter.setNewData(resource.data.orEmpty())
                fragment.pageState.showContent()
            }
            state == EmptyResourceStatus -> fragment.pageState.showEmpty()
            state is ErrorState -> {
                fragment.pageState.setErrorDesc(state.message)
                fragment.pageState.showError()
            }
        }
    }
}
