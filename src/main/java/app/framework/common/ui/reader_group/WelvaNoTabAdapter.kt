/*
 * Builds the tab strip for a MagicIndicator CommonNavigator on five host screens, picked by the
 * type code. Each method switches on type, casts host to the fragment class for that code, and
 * reads that fragment's tab list or adapter. The navigator asks getCount first, then calls
 * getTitleView for each index below that count, and getIndicator for the underline. The count and
 * the title views must read the same list. The adapter keeps no state of its own, so every call
 * reads the host's current data.
 */
package app.framework.common.ui.reader_group

import android.content.Context
import android.graphics.Color
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import util.DisplayUtils
import adapter.RankingPagerAdapter
import app.rewards.ui.RewardsFragment
import com.elritix.domain.model.RankingTab
import group.deny.app.reader.BoldPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lorrefen.foxnovel.weight.badge.BadgePagerTitleView
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.featured.DiscoverFragment
import net.lorrefen.foxnovel.app.message.MessageFragment
import net.lorrefen.foxnovel.app.ranking.HomeRankingFragment
import net.lorrefen.foxnovel.widgets.TextSizeTransitionPageTitleView
import net.lorrefen.foxnovel.widgets.setStressIfSelected
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as NavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView as PagerTitleView

/**
 * type picks the concrete class that host must be: 0 WelvaNoFragment, 1 RewardsFragment, 2
 * DiscoverFragment, 3 MessageFragment, 4 HomeRankingFragment. A
 * host of the wrong class fails with ClassCastException on first use.
 * The second reader's branch (any other value) is left out with it: no tabs.
 */
class WelvaNoTabAdapter(val host: BaseBindingFragment<*>, val type: Int) : NavigatorAdapter() {

    /**
     * The count is read from the host on each call. For example, type 3 with three message types
     * gives 3 tabs. Any code outside 0–4 gives 0, so the navigator then asks for no title views.
     */
    override fun getCount(): Int {
        return when (type) {
            0 -> (host as WelvaNoFragment).tabTitles.size
            1 -> (host as RewardsFragment).tabTitles.size
            2 -> (host as DiscoverFragment).featureAdapter.categories.size
            3 -> (host as MessageFragment).messageTypes.size
            // The ranking count goes through featureAdapter.value cast to RankingPagerAdapter. If
            // that value is null or of another type, the cast throws instead of giving 0.
            4 -> ((host as HomeRankingFragment).featureAdapter.value as RankingPagerAdapter).rankingTabs.size
            else -> 0
        }
    }

    /**
     * Each call returns a new indicator. Types 0 and the fallback share one style, and types 2 and
     * 3 share another.
     */
    override fun getIndicator(context: Context): LinePagerIndicator {
        return when (type) {
            0 -> {
                LinePagerIndicator(context).apply {
                    mode = 2
                    lineWidth = DisplayUtils.dpToPx(10f)
                    lineHeight = DisplayUtils.dpToPx(3f)
                    roundRadius = DisplayUtils.dpToPx(2f)
                    // The colour is parsed from a fixed ARGB string rather than a resource, so it
                    // stays the same whatever the context's theme.
                    setColors(Color.parseColor("#FFFA4545"))
                }
            }
            1 -> {
                LinePagerIndicator(context).apply {
                    mode = 2
                    lineHeight = DisplayUtils.dpToPx(3f)
                    lineWidth = DisplayUtils.dpToPx(20f)
                    roundRadius = DisplayUtils.dpToPx(1f)
                    // The start and end interpolators shape how the line's leading and trailing
                    // edges move while the pager scrolls between tabs.
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(2.0f)
                    setColors(ContextCompat.getColor(context, R.color.white))
                }
            }
            2 -> {
                LinePagerIndicator(context).apply {
                    mode = 2
                    lineHeight = DisplayUtils.dpToPx(3f)
                    lineWidth = DisplayUtils.dpToPx(13f)
                    roundRadius = DisplayUtils.dpToPx(1.5f)
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(2.0f)
                    setColors(ContextCompat.getColor(context, R.color.colorAccent))
                }
            }
            3 -> {
                LinePagerIndicator(context).apply {
                    mode = 2
                    lineHeight = DisplayUtils.dpToPx(3f)
                    lineWidth = DisplayUtils.dpToPx(13f)
                    roundRadius = DisplayUtils.dpToPx(1.5f)
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(2.0f)
                    setColors(ContextCompat.getColor(context, R.color.colorAccent))
                }
            }
            4 -> {
                LinePagerIndicator(context).apply {
                    mode = 2
                    lineHeight = DisplayUtils.dpToPx(4f)
                    lineWidth = DisplayUtils.dpToPx(18f)
                    roundRadius = DisplayUtils.dpToPx(2f)
                    startInterpolator = AccelerateInterpolator()
                    // Type 4 uses a factor of 4.0 instead of 2.0, so its trailing edge eases out
                    // more sharply than in types 1–3.
                    endInterpolator = DecelerateInterpolator(4.0f)
                    setColors(ContextCompat.getColor(context, R.color.colorAccent))
                }
            }
            else -> {
                // This fallback matches type 0's style exactly.
                LinePagerIndicator(context).apply {
                    mode = 2
                    lineWidth = DisplayUtils.dpToPx(10f)
                    lineHeight = DisplayUtils.dpToPx(3f)
                    roundRadius = DisplayUtils.dpToPx(2f)
                    setColors(Color.parseColor("#FFFA4545"))
                }
            }
        }
    }

    /**
     * index comes from the navigator and must lie inside the same list getCount measured, or the
     * list lookup throws. Any type outside 0–3 takes the else branch and casts host to
     * HomeRankingFragment.
     */
    override fun getTitleView(context: Context, index: Int): PagerTitleView {
        return when (type) {
            0 -> {
                (host as WelvaNoFragment).let {
                    BoldPagerTitleView(context).apply {
                        // Both colours come from the reader theme when it has a text colour,
                        // otherwise from the same fixed colour. Selected and unselected tabs
                        // therefore never differ in colour, only in size (14 versus 13).
                        normalColor = if (it.readerLayout.settings.theme.hasTextColor()) it.readerLayout.settings.theme.textColor() else Color.parseColor("#FF1B1B1B")
                        selectedColor = if (it.readerLayout.settings.theme.hasTextColor()) it.readerLayout.settings.theme.textColor() else Color.parseColor("#FF1B1B1B")
                        setText(it.tabTitles[index])
                        selectedTextSize = 14f
                        normalTextSize = 13f
                        // Each click listener is built from the tab index, this adapter's type
                        // code for the branch and the host fragment.
                        setOnClickListener(IndexClickListener(index, 0, it))
                        setPadding(DisplayUtils.dpToPx(16f).toInt(), 0, DisplayUtils.dpToPx(16f).toInt(), DisplayUtils.dpToPx(5f).toInt())
                    }
                }
            }
            1 -> {
                (host as RewardsFragment).let {
                    TextSizeTransitionPageTitleView(context).apply {
                        setText(it.tabTitles[index])
                        normalTextSize = 15f
                        selectedTextSize = 18f
                        // The starting text size is set to the normal size, so the view starts at
                        // 15 before any selection change.
                        textSize = 15f
                        normalColor = ContextCompat.getColor(context, R.color.white)
                        selectedColor = ContextCompat.getColor(context, R.color.white)
                        setOnClickListener(IndexClickListener(index, 1, it))
                    }
                }
            }
            2 -> {
                (host as DiscoverFragment).let {
                    TextSizeTransitionPageTitleView(context).apply {
                        setText(it.featureAdapter.categories[index].name)
                        normalColor = ContextCompat.getColor(context, R.color.color_757575)
                        selectedColor = ContextCompat.getColor(context, R.color.colorAccent)
                        normalTextSize = 14f
                        selectedTextSize = 20f
                        textSize = 14f
                        // Fake bold is set on the paint itself, so it applies to both the selected
                        // and the unselected state.
                        paint.isFakeBoldText = true
                        setPadding(DisplayUtils.dpToPx(12f).toInt(), 0, DisplayUtils.dpToPx(12f).toInt(), 0)
                        setOnClickListener(IndexClickListener(index, 2, it))
                    }
                }
            }
            3 -> {
                (host as MessageFragment).let {
                    // The badge wrapper holds the real title view. With isAutoCancelBadge true,
                    // any badge placed on it is cleared once the tab is selected.
                    BadgePagerTitleView(context).apply {
                        isAutoCancelBadge = true
                        val simplePagerTitleView = TextSizeTransitionPageTitleView(context).apply {
                            text = it.messageTypes[index].second
                            normalColor = Color.parseColor("#333333")
                            selectedColor = Color.parseColor("#F55757")
                            normalTextSize = 16f
                            // Normal and selected sizes are both 16. The tabs therefore differ
                            // only by colour and by setStressIfSelected.
                            selectedTextSize = 16f
                            textSize = 16f
                            setStressIfSelected(true)
                            // The listener goes on the inner text view, not on the badge wrapper.
                            setOnClickListener(IndexClickListener(index, 3, it))
                        }
                        setInnerPagerTitleView(simplePagerTitleView)
                    }
                }
            }
            else -> {
                (host as HomeRankingFragment).let {
                    TextSizeTransitionPageTitleView(context).apply {
                        // Each rankingTabs entry is cast to RankingTab to read rankGroupTitle. An
                        // entry of another type throws here.
                        text = ((it.featureAdapter.value as RankingPagerAdapter).rankingTabs[index] as RankingTab).rankGroupTitle
                        normalColor = Color.parseColor("#9922162E")
                        selectedColor = ContextCompat.getColor(context, R.color.colorAccent)
                        normalTextSize = 14f
                        selectedTextSize = 16f
                        textSize = 14f
                        setStressIfSelected(true)
                        setPadding(DisplayUtils.dpToPx(12f).toInt(), 0, DisplayUtils.dpToPx(12f).toInt(), 0)
                        setOnClickListener(IndexClickListener(index, 4, it))
                        // Only the first ranking tab gets the fixed id
                        // R.id.featured_title_ranking, so that tab can be found by id. The other
                        // tabs keep their default id.
                        if (index == 0) {
                            id = R.id.featured_title_ranking
                        }
                    }
                }
            }
        }
    }
}
