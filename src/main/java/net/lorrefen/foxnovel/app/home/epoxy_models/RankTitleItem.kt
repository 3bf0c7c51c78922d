/*
 * A title row for a ranking section. bindData shows recommend.name and makes a tap on the title
 * layout hand rankTitle to listener. recommend must be set before bindData, and rankTitle before
 * the first tap.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.ItemHomeRecommendTitleRankBinding
import app.feedback.data.RankTitle
import app.feedback.data.StoreRecommend
import net.lorrefen.foxnovel.R
import util.DisplayUtils

class RankTitleItem @JvmOverloads constructor(
    context: Context
) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_title_rank, this, false)
        addView(view)
        ItemHomeRecommendTitleRankBinding.bind(view)
    }

    lateinit var recommend: StoreRecommend

    lateinit var rankTitle: RankTitle

    var listener: ((RankTitle) -> Unit)? = null

    fun bindData() {
        binding.titleName.text = recommend.name
        binding.titleLayout.setOnClickListener { listener?.invoke(rankTitle) }
    }

    /**
     * Replaces any previous padding, setting left, right and bottom to zero.
     */
    fun applyTopPadding() = setPadding(
        0,
        DisplayUtils.dpToPx(0).toInt(),
        0, 0
    )

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
