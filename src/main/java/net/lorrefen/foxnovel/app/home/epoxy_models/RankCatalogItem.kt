/*
 * Shows up to four ranking tabs in the fixed slots rank1 to rank4, one for each RankTitle in list.
 * Callers must set list, and should set index and listener, before calling bindData. Each slot
 * takes its entry's title and selected state, and tapping the slot passes index and that entry to
 * listener. Entries after the fourth are ignored.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.RankCardBinding
import app.feedback.data.RankTitle
import net.lorrefen.foxnovel.R

class RankCatalogItem @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_rank_catalog, this, false)
        addView(view)
        RankCardBinding.bind(view)
    }

    lateinit var list: List<RankTitle>

    var index = 0
    var select = DEFAULT_VALUE
    var listener: ((Int, RankTitle) -> Unit)? = null

    /**
     * Slots 2 to 4 are hidden first, so a shorter list bound after a longer one leaves no stale
     * tabs. For example, a two-entry list shows only rank1 and rank2. rank1 is never hidden, so an
     * empty list leaves it showing its last content.
     */
    fun bindData() {
        binding.rank2.visibility = View.GONE
        binding.rank3.visibility = View.GONE
        binding.rank4.visibility = View.GONE

        for (i in list.indices) {
            when (i) {
                0 -> {
                    binding.rank1.text = list[i].title
                    // list[0] is read when the tap happens, so it reflects the list assigned at
                    // that moment.
                    binding.rank1.setOnClickListener { listener?.invoke(index, list[0]) }
                    binding.rank1.isSelected = list[i].selected
                }
                1 -> {
                    binding.rank2.text = list[i].title
                    binding.rank2.setOnClickListener { listener?.invoke(index, list[1]) }
                    binding.rank2.isSelected = list[i].selected
                    binding.rank2.visibility = View.VISIBLE
                }
                2 -> {
                    binding.rank3.text = list[i].title
                    binding.rank3.setOnClickListener { listener?.invoke(index, list[2]) }
                    binding.rank3.isSelected = list[i].selected
                    binding.rank3.visibility = View.VISIBLE
                }
                3 -> {
                    binding.rank4.text = list[i].title
                    binding.rank4.setOnClickListener { listener?.invoke(index, list[3]) }
                    binding.rank4.isSelected = list[i].selected
                    binding.rank4.visibility = View.VISIBLE
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
