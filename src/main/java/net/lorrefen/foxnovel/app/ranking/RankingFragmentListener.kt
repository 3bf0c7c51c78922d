/*
 * Handles pull-to-refresh and tab clicks for the ranking screen through the fragment's binding and
 * tab adapter. A refresh reloads the tabs when none are loaded yet, and otherwise reloads page 1
 * of the current ranking. A tab click selects the tab and then scrolls the tab list.
 */
package net.lorrefen.foxnovel.app.ranking

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.RankingBinding
import com.chad.library.adapter.base.BaseQuickAdapter

class RankingFragmentListener(val fragment: RankingFragment) : SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.OnItemClickListener {
    override fun onRefresh() {
        (fragment.binding as RankingBinding).apply {
            // The spinner is switched on here; this listener does not switch it off.
            rankingFragmentRefresh.isRefreshing = true
            if (fragment.rankingTabAdapter.data.isNullOrEmpty()) {
                fragment.viewModel.requestRankingTabList()
            } else {
                fragment.loadRankingList(1)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (fragment.rankingTabAdapter.data.isNotEmpty()) {
            fragment.rankingTabAdapter.data
            // Tapping the tab that is already selected skips the reload but still scrolls the
            // list.
            if (fragment.rankingTabAdapter.selectedPosition != position) {
                fragment.rankingTabAdapter.selectedPosition = position
                fragment.rankingTabAdapter.notifyDataSetChanged()
                fragment.loadRankingList(1)
            }
            // 根据可见项的位置滚动标签列表
            val binding = fragment.binding as RankingBinding
            val lm: LinearLayoutManager = binding.rankingTabList.layoutManager as LinearLayoutManager
            val firstVisibleItem = lm.findFirstVisibleItemPosition()
            val lastVisibleItem = lm.findLastVisibleItemPosition()
            // getChildAt counts from the first laid-out view, so the tapped tab's child index is
            // its position minus the first visible position.
            val firstTop = binding.rankingTabList.getChildAt(position - firstVisibleItem).top
            val lastTop = binding.rankingTabList.getChildAt(lastVisibleItem - position).top
            // Half the difference of the two tops, in pixels; for example, tops of 300 and 100
            // give a scroll of 100.
            val scrollTo = (firstTop - lastTop) / 2
            binding.rankingTabList.scrollBy(0, scrollTo)
        }
    }
}
