/*
 * Handles a tab or keyword click. Depending on type, it casts the stored context to a fragment and
 * moves that fragment's pager to index, or it posts the keyword at index to the default EventBus
 * for the search screen. Every path ends by reporting the click through
 * SensorsDataAutoTrackHelper, but a failed cast or a null binding throws before that call.
 */
package app.framework.common.ui.reader_group

import org.greenrobot.eventbus.EventBus
import android.view.View
import app.binding.HomeFragmentBinding
import app.binding.MessagePageBinding
import app.binding.HomeRankingFragBinding
import app.binding.RewardsBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import net.lorrefen.foxnovel.app.featured.DiscoverFragment
import net.lorrefen.foxnovel.app.message.MessageFragment
import net.lorrefen.foxnovel.app.ranking.HomeRankingFragment
import net.lorrefen.foxnovel.app.search.SearchActivity
import app.rewards.ui.RewardsFragment

/**
 * type decides how context is cast. 0 to 4 are fragments owning pagers (5, the second reader's, is
 * left out with it), and any other value treats
 * context as a list of keywords that index selects from.
 */
class IndexClickListener(
    val index: Int,
    val type: Int,
    val context: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                WelvaNoFragment.getBinding(context as WelvaNoFragment).pager.setCurrentItem(index)
            }
            1 -> {
                val binding = (context as RewardsFragment).binding
                (binding!! as RewardsBinding).rewardsPager.setCurrentItem(index)
            }
            2 -> {
                val fragment = context as DiscoverFragment
                // The move is animated only between neighbours: current 2 with index 3 scrolls
                // smoothly, while current 0 with index 3 jumps straight there.
                val current = (fragment.binding!! as HomeFragmentBinding).mainTypePager.currentItem
                (fragment.binding!! as HomeFragmentBinding).mainTypePager.setCurrentItem(index, Math.abs(current - index) == 1)
            }
            3 -> {
                val binding = (context as MessageFragment).binding
                (binding!! as MessagePageBinding).typePager.setCurrentItem(index)
            }
            4 -> {
                val fragment = context as HomeRankingFragment
                val current = HomeRankingFragment.requireBinding(fragment).rankingPager.currentItem
                (fragment.binding!! as HomeRankingFragBinding).rankingPager.setCurrentItem(index, Math.abs(current - index) == 1)
            }
            // Type 5 does nothing beyond the analytics call.
            5 -> {
            }
            else -> {
                // index must fall within the list and its element must be a CharSequence,
                // otherwise this throws.
                EventBus.getDefault().post(SearchActivity.HistoryEvent.EVENT.setKeyword((context as List<*>)[index] as CharSequence))
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
