package net.lorrefen.foxnovel.app.home.more

import androidx.appcompat.widget.AppCompatImageView
import app.feedback.data.Book
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import image.ImageOptions
import net.lorrefen.foxnovel.R

/**
 * The books of one home section's "more" list, one row each (the genre list's row layout): cover,
 * name, intro, score when positive, and the completed label for status 2.
 */
class HomeMoreAdapter : BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_genre_book) {

    override fun convert(holder: BaseViewHolder, item: Book) {
        holder.setText(R.id.genre_item_book_desc, item.desc.trim())
            .setText(R.id.genre_item_book_name, item.title)
            .setGone(R.id.book_score, item.score > 0F)
            .setText(R.id.book_score, String.format("%.1f", item.score))
            .setText(
                R.id.search_item_book_state,
                if (item.status == 2) mContext.resources.getString(R.string.ranking_compelete) else ""
            )
            .setGone(R.id.search_item_book_fl, false)
        val coverView = holder.getView<AppCompatImageView>(R.id.genre_item_book_cover)
        Glide.with(coverView.context).load(item.image?.vert)
            .apply(RequestOptions().placeholder(R.drawable.place_holder_cover).error(R.drawable.default_cover))
            .transition(ImageOptions.crossFade()).into(coverView)
    }
}
