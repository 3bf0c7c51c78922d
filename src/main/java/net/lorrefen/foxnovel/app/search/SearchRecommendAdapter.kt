/*
 * Binds recommended books into grid cells: a rank marker, the name, the score, the total views and
 * the cover. The first three positions show a rank drawable with no text, and later positions show
 * their 1-based number on a blank background.
 */
package net.lorrefen.foxnovel.app.search

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bumptech.glide.Glide
import image.ImageOptions
import app.feedback.data.SearchBook
import net.lorrefen.foxnovel.R

class SearchRecommendAdapter : BaseQuickAdapter<SearchBook, BaseViewHolder>(R.layout.item_search_recommend) {
    override fun convert(helper: BaseViewHolder, item: SearchBook) {
        // Position 3 shows "4". Positions 0 to 2 get empty text, so only their drawable shows.
        helper.setText(R.id.search_recommend_num,
            if (helper.bindingAdapterPosition > 2) (helper.bindingAdapterPosition + 1).toString() else "")
                .setText(R.id.search_recommend_book_name, item.name)
                .setText(R.id.search_recommend_book_score, item.score.toString())
                .setGone(R.id.search_recommend_book_score, item.score > 0f)
                .setGone(R.id.tv_total_pv,item.pv!="0")
                .setText(R.id.tv_total_pv,item.pv)
        // Background 0 clears a rank drawable left over from a recycled top-three cell.
        when (helper.bindingAdapterPosition) {
            0 -> helper.setBackgroundRes(R.id.search_recommend_num, R.drawable.ic_search_recommend_1)
            1 -> helper.setBackgroundRes(R.id.search_recommend_num, R.drawable.ic_search_recommend_2)
            2 -> helper.setBackgroundRes(R.id.search_recommend_num, R.drawable.ic_search_recommend_3)
            else -> helper.setBackgroundRes(R.id.search_recommend_num, 0)
        }
        // A null cover or vert is passed on as an empty path. The placeholder shows while loading
        // and default_cover shows on error.
        Glide.with(mContext)
                .load(item.cover?.vert ?: "")
                .error(R.drawable.default_cover)
                .placeholder(R.drawable.place_holder_cover)
                .apply(ImageOptions.coverOptions())
                .into(helper.getView<ImageView>(R.id.cover))
    }
}
