/*
 * A FrameLayout row that shows the localized all-rankings label and sends taps through
 * DialogClickListener. The caller assigns rankTitle and listener and then calls bind(). The view
 * tree is built on the first read of binding, so nothing is inflated until bind() runs.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.framework.common.ui.reader_group.dialog.DialogClickListener
import app.binding.ItemHomeRecommendFooterRankingsBinding
import app.feedback.data.RankTitle
import net.lorrefen.foxnovel.R

class AllRankingsItem @JvmOverloads constructor(

    context: Context
) : FrameLayout(context, null, 0) {

    var listener: ((RankTitle) -> Unit)? = null

    /**
     * Lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var rankTitle: RankTitle

    /**
     * Inflating with attachToRoot false and then calling addView attaches the row once, because
     * lazy runs this block only on the first read.
     */
    private val binding by lazy {
        val inflater = LayoutInflater.from(context)


            val view = inflater.inflate(R.layout.item_home_recommend_footer_rankings, this, false)
        this.addView(view)

            ItemHomeRecommendFooterRankingsBinding.bind(view)
    }

    fun bind() {
        binding.rankingTv.text = context.getString(R.string.all_rankings)
        // The tap goes to DialogClickListener with this view and code 20, not straight to
        // listener.
        binding.allRankings.setOnClickListener(DialogClickListener(this,20))

    }

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /** The click listener under the name the shared click handler calls it by. */
    val rankClickListener: ((RankTitle) -> Unit)? get() = listener
}
