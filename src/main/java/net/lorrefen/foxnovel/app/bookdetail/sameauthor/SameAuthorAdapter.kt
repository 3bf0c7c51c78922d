/*
 * Binds each book in the same-author list to one row showing its name, category and score text.
 * Glide loads the cover with a placeholder while it loads, a default cover on failure and a
 * cross-fade. Items are held as Any and cast to the search-book type, so every item given to the
 * adapter must be of that type.
 */
package net.lorrefen.foxnovel.app.bookdetail.sameauthor

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import app.feedback.data.SearchBook as BookItem

import net.lorrefen.foxnovel.R

class SameAuthorAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.author_other_item_book) {

    override fun convert(helper: BaseViewHolder, item: Any?) {
        // Any other item type throws ClassCastException here.
        val res = item as BookItem
        helper.setText(R.id.store_item_book_name, res.name)
            .setText(R.id.store_item_book_score, res.score.toString())
            .setText(R.id.store_item_book_category, res.category)
            .setGone(R.id.store_item_book_score, res.score > 0f)

        helper.getView<AppCompatImageView>(R.id.store_item_book_cover)
            .let { imageView ->
                Glide.with(imageView.context)
                    .load(res.cover?.url)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.place_holder_cover)
                            .error(R.drawable.default_cover)
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView)
            }
    }

    override fun getItemId(position: Int): Long {
        // Stable ids come from the book id. A null item or a null id gives 0.
        return (getItem(position) as BookItem?)?.id?.toLong() ?: 0L
    }
}
