package app.rewards.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import net.lorrefen.foxnovel.app.rewards.activitycenter.ActivityCenterFragment
import net.lorrefen.foxnovel.app.rewards.mission.MissionFragment

/** The rewards pager's pages, in the order of RewardsFragment's tab titles: missions, then the activity center. */
class ReactiveFunctionAdapter(private val host: RewardsFragment) : FragmentStateAdapter(host) {
    override fun getItemCount(): Int = host.tabTitles.size

    override fun createFragment(position: Int): Fragment =
        if (position == 0) MissionFragment() else ActivityCenterFragment()
}
