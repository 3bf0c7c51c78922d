/*
 * Abstract frame base whose binding lazily inflates the ranking title layout with no parent; this
 * class never adds the inflated view to itself.
 */
package net.lorrefen.foxnovel.app.ranking.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.RankingRightBinding
import net.lorrefen.foxnovel.R

abstract class BookRankingTitleItem protected constructor(context: Context) :
    FrameLayout(context) {

    private val binding: RankingRightBinding by lazy {
        RankingRightBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_book_ranking_title, null, false)
        )
    }
}
