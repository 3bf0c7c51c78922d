/*
 * Binds one recommended book per list row, loading its vertical cover through Glide and setting
 * its name. While the image loads, a placeholder shows. If the load fails, a default cover shows
 * instead.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.feedback.data.Book
import net.lorrefen.foxnovel.R

class BookDetailRecommendAdapter(layoutResId: Int) : BaseQuickAdapter<Book, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: Book) {

        val itemCover = helper.getView<ImageView>(R.id.book_item_cover)
        // No fallback drawable is set, so when cover or vert is null Glide shows the error
        // drawable, default_cover.
        Glide.with(itemCover)
                .load(item.cover?.vert)
                .placeholder(R.drawable.place_holder_cover)
                .error(R.drawable.default_cover)
                .into(itemCover)

        helper.setText(R.id.book_item_name, item.name)

    }

}
