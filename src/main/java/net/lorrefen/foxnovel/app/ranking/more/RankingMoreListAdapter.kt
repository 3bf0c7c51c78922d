/*
 * Binds ranking books into list rows: the trimmed intro, the name, the category, a rank number one
 * above the adapter position, and a cover faded in by Glide with placeholder and error images.
 */
package net.lorrefen.foxnovel.app.ranking.more

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.feedback.data.RankingBook
import net.lorrefen.foxnovel.R

class RankingMoreListAdapter :
    BaseQuickAdapter<RankingBook, BaseViewHolder>(
        R.layout.item_ranking_list_book,
        ArrayList()
    ) {
    /**
     * Uses the book id as the item id; a missing item or a null id maps to 0, so such rows share
     * one id.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position)?.id?.toLong() ?: 0L
    }

    override fun convert(helper: BaseViewHolder, item: RankingBook) {
        val bookDesc = item.intro

        // The intro is trimmed so that leading or trailing whitespace does not shift the text
        // block.
        helper.setText(R.id.ranking_item_book_desc, bookDesc.trim())
            .setText(R.id.ranking_item_book_name, item.name)
            .setText(R.id.ranking_item_book_category, item.category)
            .setText(R.id.ranking_item_book_top, (helper.adapterPosition + 1).toString())
        val coverView: AppCompatImageView = helper.getView(R.id.ranking_item_book_cover)
        Glide.with(coverView.context)
            .load(item.cover?.url)
            .apply(
                RequestOptions().placeholder(R.drawable.place_holder_cover)
                    .error(R.drawable.default_cover)
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(coverView)
    }
}
