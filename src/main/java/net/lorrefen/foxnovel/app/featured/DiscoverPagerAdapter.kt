/*
 * Supplies the featured pager's pages. Position 0 is always a HomeFragment, and every other
 * position is an ExclusiveFragment whose arguments carry that position's channel id and name. The
 * page count follows the list passed to setChannels.
 */
package net.lorrefen.foxnovel.app.featured

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.feedback.data.CategoryItem
import net.lorrefen.foxnovel.app.exclusive.ExclusiveFragment
import net.lorrefen.foxnovel.app.home.HomeFragment

class DiscoverPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    var categories: List<CategoryItem> = emptyList()
        private set
    private val fragmentCache = mutableMapOf<Int, Fragment>()

    override fun createFragment(position: Int): Fragment {
        // Fragments are cached by position. Each call builds a new fragment from the current
        // list and replaces the cached one.
        fragmentCache.remove(position)
        // Because the entry is removed just above, getOrPut always runs its block, and the
        // category at position 0 is never read.
        return fragmentCache.getOrPut(position) {
            return@getOrPut if (position == 0) HomeFragment() else {
                val channelId = categories[position].channelId
                val channelName = categories[position].channelName
                ExclusiveFragment().apply {
                    arguments = bundleOf(
                        "channel_id" to channelId,
                        "channel_name" to channelName
                    )
                }
            }
        }
    }

    /**
     * Zero channels give an empty pager, and the caller must call notifyDataSetChanged after
     * setChannels.
     */
    override fun getItemCount(): Int = categories.size

    fun setChannels(list: List<CategoryItem>) {
        categories = list
    }

    fun getChannels(): List<CategoryItem> = categories
}
