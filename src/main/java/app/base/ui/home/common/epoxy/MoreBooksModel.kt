/*
 * Inflates the recommend title layout and, on each bind, sets a fixed heading string and hides the
 * hint, the chronometer and the more link, so the row shows the heading alone.
 */
package app.base.ui.home.common.epoxy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.StoreItemTitleBinding
import com.airbnb.epoxy.EpoxyModelWithView
import net.lorrefen.foxnovel.R

/** The heading above the books appended under the channel sections. */
class MoreBooksModel : EpoxyModelWithView<View>() {
    override fun buildView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.item_home_recommend_title_new, parent, false)

    /**
     * The visibilities are set on every bind rather than in buildView, so a view reused from
     * another bind comes back with the three parts hidden.
     */
    override fun bind(view: View) {
        val binding = StoreItemTitleBinding.bind(view)
        binding.titleName.setText(R.string.channel_more_books)
        binding.titleHint.visibility = View.GONE
        binding.titleChronometer.visibility = View.GONE
        binding.titleMore.visibility = View.GONE
    }
}
