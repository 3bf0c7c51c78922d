/*
 * Builds the ranking pager's pages: one RankingFragment for each entry of rankingTabs, given that
 * tab's rank group id under "rank_group_id".
 */
package adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elritix.domain.model.RankingTab
import net.lorrefen.foxnovel.app.ranking.RankingFragment

/** The ranking tab's pages: one ranking list per ranking group. */
class RankingPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Sets both the page count and each page's group id; an empty list gives no pages.
     */
    var rankingTabs: List<RankingTab> = emptyList()

    override fun getItemCount() = rankingTabs.size

    override fun createFragment(position: Int): Fragment = RankingFragment().apply {
        // The position must be below rankingTabs.size, or the list lookup throws.
        arguments = bundleOf("rank_group_id" to rankingTabs[position].rankGroupId)
    }
}
