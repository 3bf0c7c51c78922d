/*
 * Renders the ranking category tabs as a list and highlights the row whose position equals
 * selectedPosition by setting its text and cell to selected and showing its line view. Each row
 * also loads its icon, or hides the icon when the URL is blank. The highlight is read only while a
 * row binds, so callers that change selectedPosition must rebind the affected rows before the
 * change shows.
 */
package net.lorrefen.foxnovel.app.ranking.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elritix.domain.model.RankingSelect
import net.lorrefen.foxnovel.R

class RankingTabAdapter : BaseQuickAdapter<RankingSelect, BaseViewHolder>(R.layout.ranking_item_left_tab, ArrayList()) {

    /**
     * Zero-based index into data, starting at the first tab; it must stay within data's bounds for
     * getSelectedItem to work.
     */
    var selectedPosition: Int = 0

    /**
     * Throws an out-of-bounds exception when data is empty or selectedPosition is not a valid
     * index.
     */
    fun getSelectedItem(): RankingSelect = data[selectedPosition]

    override fun convert(helper: BaseViewHolder, item: RankingSelect) {
        helper.setText(R.id.ranking_item_tab_tv, item.rankTitle)
        val textView = helper.getView<TextView>(R.id.ranking_item_tab_tv)
        val imageView = helper.getView<ImageView>(R.id.ranking_item_tab_iv)
        val lineView = helper.getView<View>(R.id.ranking_line)
        val cellView = helper.getView<View>(R.id.root)

        if (selectedPosition == helper.bindingAdapterPosition) {
            textView.isSelected = true
            lineView.visibility = View.VISIBLE
            cellView.isSelected = true
        } else {
            textView.isSelected = false
            // INVISIBLE keeps the line's layout space, so selected and unselected rows keep the
            // same size.
            lineView.visibility = View.INVISIBLE
            cellView.isSelected = false
        }

        // A null or blank URL hides the icon with GONE, so it takes no space; otherwise the same
        // colour is shown while loading and on failure.
        if (!item.iconUrl.isNullOrBlank()) {
            imageView.visibility = View.VISIBLE
            Glide.with(mContext)
                .load(item.iconUrl)
                .error(R.color.color_F7F7FB)
                .placeholder(R.color.color_F7F7FB)
                .into(helper.getView<ImageView>(R.id.ranking_item_tab_iv))
        } else {
            imageView.visibility = View.GONE
        }

    }
}
