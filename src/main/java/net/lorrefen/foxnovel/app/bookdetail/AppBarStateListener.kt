/*
 * Restyles a toolbar as an AppBarLayout moves between fully expanded, fully collapsed and
 * in-between positions. onOffsetChanged maps each offset to a state, calls applyStateToolbar only
 * when that state differs from the stored one, then stores it. applyStateToolbar casts host by
 * screen. With 0 it casts to BookDetailFragment and swaps the title color and toolbar icons. With
 * any other value it casts to HomeRankingFragment and swaps the header background, tab background,
 * search icon and title visibility.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.graphics.Color
import android.view.Menu
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.ranking.HomeRankingFragment
import kotlin.math.abs

// screen 0 drives the book detail toolbar, any other value the ranking toolbar
internal class AppBarStateListener(
    private val host: BaseBindingFragment<*>,
    private val screen: Int
) : AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts as IDLE, so a first callback at a middle offset applies no styling until the bar
     * reaches an end.
     */
    private var state: AppBarStateChangeListener.State = AppBarStateChangeListener.State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {

        val newState = when {
            // Checked first, so a bar with a totalScrollRange of 0 reports EXPANDED at offset 0,
            // not COLLAPSED.
            offset == 0 -> {
                // Only a change of state restyles, since the listener is called for each offset
                // change.
                if (state != AppBarStateChangeListener.State.EXPANDED) {
                    applyStateToolbar(appBarLayout, AppBarStateChangeListener.State.EXPANDED)
                }
                AppBarStateChangeListener.State.EXPANDED

            }
            // Offsets are 0 or negative as the bar scrolls up; with a totalScrollRange of 300,
            // offset -300 gives COLLAPSED and -120 falls through to IDLE.
            abs(offset) >= appBarLayout.totalScrollRange -> {
                if (state != AppBarStateChangeListener.State.COLLAPSED) {
                    applyStateToolbar(appBarLayout, AppBarStateChangeListener.State.COLLAPSED)
                }
                AppBarStateChangeListener.State.COLLAPSED

            }
            else -> {
                if (state != AppBarStateChangeListener.State.IDLE) {
                    applyStateToolbar(appBarLayout, AppBarStateChangeListener.State.IDLE)
                }
                AppBarStateChangeListener.State.IDLE
            }
        }
        state = newState
    }

    private fun applyStateToolbar(
        layout: AppBarLayout,
        state: AppBarStateChangeListener.State
    ) {
        when(screen) {
            0 -> {
                host as BookDetailFragment
                when(state) {
                    AppBarStateChangeListener.State.EXPANDED -> {
                        host.binding.collapsingToolbar.setCollapsedTitleTextColor(Color.TRANSPARENT)
                        host.binding.toolbar.navigationIcon =
                            host.resources.getDrawable(R.drawable.ic_book_detail_back)
                        // getItem(0) needs the toolbar menu to already hold an item, otherwise it
                        // throws IndexOutOfBoundsException.
                        val menu: Menu = host.binding.toolbar.menu
                        menu.getItem(0).icon =
                            host.resources.getDrawable(R.drawable.ic_book_detail_share)

                    }
                    AppBarStateChangeListener.State.COLLAPSED -> {
                        host.binding.collapsingToolbar.setCollapsedTitleTextColor(Color.BLACK)
                        // requireContext throws IllegalStateException if the fragment is no longer
                        // attached when the offset changes.
                        host.binding.toolbar.navigationIcon = ContextCompat.getDrawable(
                            host.requireContext(),
                            R.drawable.ic_arrow_back_24dp
                        )
                        val menu: Menu = host.binding.toolbar.menu
                        menu.getItem(0).icon =  ContextCompat.getDrawable(host.requireContext(), R.drawable.ic_share)
                    }
                    else -> {
                        // IDLE only hides the collapsed title; the icons keep whatever the last
                        // end state set.
                        host.binding.collapsingToolbar.setCollapsedTitleTextColor(Color.TRANSPARENT)
                    }
                }
            }
            else -> {
                host as HomeRankingFragment
                when(state) {
                    AppBarStateChangeListener.State.EXPANDED -> {
                        host.binding.toolbarIvBg.visibility = View.VISIBLE
                        host.binding.rankingTab.setBackgroundResource(R.drawable.ranking_indicator_bg)
                        host.binding.rankSearch.setImageResource(R.drawable.ic_rank_search_white)
                        host.binding.toolbarTitle.visibility = View.GONE
                    }
                    AppBarStateChangeListener.State.COLLAPSED -> {
                        host.binding.toolbarIvBg.visibility = View.INVISIBLE
                        host.binding.rankingTab.setBackgroundColor(ContextCompat.getColor(host.requireContext(),R.color.white))
                        host.binding.rankSearch.setImageResource(R.drawable.ic_rank_search_black)
                        host.binding.toolbarTitle.visibility = View.VISIBLE
                    }
                    else -> {
                        // IDLE matches COLLAPSED except that toolbarIvBg keeps its current
                        // visibility and the title stays hidden.
                        host.binding.rankingTab.setBackgroundColor(ContextCompat.getColor(host.requireContext(),R.color.white))
                        host.binding.rankSearch.setImageResource(R.drawable.ic_rank_search_black)
                        host.binding.toolbarTitle.visibility = View.GONE
                    }
                }
            }
        }

    }
}
