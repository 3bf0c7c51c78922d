/*
 * Serves as the pull-to-refresh listener of a TagBookListFragment and as the child-click listener
 * of FilterLayout's three option groups. The target is cast to whichever type the called method
 * needs.
 */
package net.lorrefen.foxnovel.app.home.tag

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.decoration.SearchItemChildClickListener

class TagListenerAdapter(private val target: Any, private val targetId: Int) :
    SearchItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        val fragment = target as TagBookListFragment
        // A refresh reopens paging: more data is allowed again and page 0 is requested afresh.
        fragment.loadMoreListener.setHasMoreData(true)
        val viewModel = fragment.viewModel
        viewModel.page = 0
        viewModel.requestSearchResult()
        com.bumptech.glide.EventLoggers.logListReload()
    }

    override fun onItemChildClick(parent: View?, view: View?, position: Int) {
        when (targetId) {
            0 -> FilterLayout.onFirstGroupClick(target as FilterLayout, view)
            1 -> FilterLayout.onSecondGroupClick(target as FilterLayout, view)
            else -> FilterLayout.onThirdGroupClick(target as FilterLayout, view)
        }
    }


}
