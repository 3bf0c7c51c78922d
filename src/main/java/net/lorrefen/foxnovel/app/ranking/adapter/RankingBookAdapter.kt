/*
 * Binds ranking books into cards: a cover loaded through Glide, the title, the category and a rank
 * badge for the first three positions only. The last card is widened to the screen width. So the
 * card width seen on the first bind is cached and put back on every other row, which undoes that
 * widening on recycled views.
 */
package net.lorrefen.foxnovel.app.ranking.adapter

import com.bumptech.glide.Glide
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.feedback.data.RankingBook
import net.lorrefen.foxnovel.R

class RankingBookAdapter :
    BaseQuickAdapter<RankingBook, BaseViewHolder>(R.layout.item_ranking_book, ArrayList()) {

    private var defaultItemWidth: Int? = null

    override fun convert(helper: BaseViewHolder, item: RankingBook) {
        val book = item
        val cover: ImageView = helper.getView(R.id.item_ranking_book_cover)
        Glide.with(helper.itemView.context)
            .load(book.cover?.url)
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .into(cover)
        helper.setText(R.id.item_ranking_book_title, book.name)
            .setText(R.id.item_ranking_book_desc, book.category)
            .setText(R.id.item_ranking_book_rank, (helper.adapterPosition + 1).toString())
            .setVisible(R.id.item_ranking_book_rank, helper.adapterPosition < 3)
        // Positions past 2 keep whatever background the view had, which does not show because the
        // rank view is hidden there.
        when (helper.adapterPosition) {
            0 -> helper.setBackgroundRes(R.id.item_ranking_book_rank, R.drawable.ic_item_ranking_book_1)
            1 -> helper.setBackgroundRes(R.id.item_ranking_book_rank, R.drawable.ic_item_ranking_book_2)
            2 -> helper.setBackgroundRes(R.id.item_ranking_book_rank, R.drawable.ic_item_ranking_book_3)
        }
        // The cached value is the layout width read on the first bind. For example, with 10 books
        // position 9 gets widthPixels and positions 0 to 8 get the cached width.
        val defaultWidth = defaultItemWidth ?: helper.itemView.layoutParams.width.also { defaultItemWidth = it }
        if (helper.adapterPosition == data.size - 1) {
            helper.itemView.layoutParams.width = mContext.resources.displayMetrics.widthPixels
        } else {
            helper.itemView.layoutParams.width = defaultWidth
        }
    }
}
