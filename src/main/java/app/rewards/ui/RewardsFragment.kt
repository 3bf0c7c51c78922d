/*
 * Hosts a two-page pager with a tab strip above it and opens on the page chosen by the "path"
 * argument; the toolbar's navigation click is handled by DialogClickListener.
 */
package app.rewards.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.binding.RewardsBinding
import app.framework.common.ui.reader_group.WelvaNoTabAdapter
import app.framework.common.ui.reader_group.dialog.DialogClickListener

import indicator.PagerIndicatorBinder

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R

class RewardsFragment : BaseBindingFragment<RewardsBinding>() {
    val tabTitles = arrayOf("Missions", "Activity Center")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is set first so that setCurrentItem below has pages to select.
        binding.rewardsPager.adapter = ReactiveFunctionAdapter(this)

        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.adapter = WelvaNoTabAdapter(
            this,
            1
        )

        // Adjust mode spreads the tabs across the full width instead of letting them scroll.
        commonNavigator.isAdjustMode = true
        binding.rewardsTab.navigator = commonNavigator
        PagerIndicatorBinder.bind(binding.rewardsPager, binding.rewardsTab)
        val path = arguments?.getString("path", "") ?: ""
        // Only the exact path "/actcenter" opens the second page, Activity Center; a missing,
        // empty or any other path opens Missions at 0.
        val initialItem = if (path == "/actcenter") 1 else 0
        // A jump, not a smooth scroll: the scroll takes the page out and back in while its list loads.
        binding.rewardsPager.setCurrentItem(initialItem, false)
        binding.toolbar.setNavigationOnClickListener(DialogClickListener(this, 4))
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RewardsBinding {
        return RewardsBinding.bind(inflater.inflate(R.layout.rewards_frag, container, false))
    }
}
