package net.lorrefen.foxnovel.app.ranking.more

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import io.reactivex.functions.Consumer
import net.lorrefen.domain.model.RankingType
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import util.DisplayUtils

/** One page per ranking type, each the ranking's book list. */
class RankingTypePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    var types: List<RankingType> = emptyList()

    override fun getItemCount(): Int = types.size

    override fun createFragment(position: Int): Fragment =
        RankingMoreListFragment().apply { arguments = bundleOf("type" to types[position].type) }
}

/** The tab row over the pager: one title per ranking type; a tapped title turns to its page. */
class RankingTypeNavigatorAdapter(private val fragment: RankingMoreFragment) : CommonNavigatorAdapter() {
    override fun getCount(): Int = fragment.rankingAdapter.types.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView =
        SimplePagerTitleView(context).apply {
            text = fragment.rankingAdapter.types[index].name
            normalColor = Color.parseColor("#FF757575")
            selectedColor = Color.parseColor("#FF1B1B1B")
            setOnClickListener { fragment.mBinding.rankingTypePager.currentItem = index }
        }

    override fun getIndicator(context: Context): IPagerIndicator =
        LinePagerIndicator(context).apply {
            mode = LinePagerIndicator.MODE_EXACTLY
            lineWidth = DisplayUtils.dpToPx(12f)
            lineHeight = DisplayUtils.dpToPx(3f)
        }
}

/** The error state's retry button asks for the ranking types again. */
class RankingRetryListener(private val fragment: RankingMoreFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.status?.showLoading()
        fragment.viewModel.requestRankingTypes()
    }
}

/** The loaded ranking types fill the tabs and pages; the page of the requested type is shown. */
class RankingTypesConsumer(private val fragment: RankingMoreFragment) : Consumer<List<RankingType>> {
    override fun accept(types: List<RankingType>) {
        if (types.isEmpty()) {
            fragment.status?.showEmpty()
            return
        }
        fragment.rankingAdapter.types = types
        fragment.rankingAdapter.notifyDataSetChanged()
        (fragment.mBinding.rankingTypeTab.navigator as? CommonNavigator)?.adapter?.notifyDataSetChanged()
        val index = types.indexOfFirst(RankingTypeMatcher(fragment)).coerceAtLeast(RankingMoreFragment.DEFAULT_INDEX)
        fragment.mBinding.rankingTypePager.setCurrentItem(index, false)
        fragment.status?.showContent()
    }
}

/** The ranking types could not be loaded: the error state with its retry button. */
class RankingTypeErrorConsumer(private val fragment: RankingMoreFragment) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        fragment.status?.showError()
    }
}
