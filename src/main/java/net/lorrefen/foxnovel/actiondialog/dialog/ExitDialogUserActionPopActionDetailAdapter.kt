/*
 * Fills each cell of the book grid in the type 4 user-action dialogs from one BookInfo. Glide
 * loads the cover, showing a placeholder while loading and the default cover if the load fails,
 * with a cross-fade. The book's name and category are then set, and each item's id is its book's
 * id.
 */
package net.lorrefen.foxnovel.actiondialog.dialog

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import domain.BookInfo
import net.lorrefen.foxnovel.R

/** The book list of the type 4 user-action dialogs (moved out of DialogType4, which its callers reach it through). */
class ExitDialogUserActionPopActionDetailAdapter : BaseQuickAdapter<BookInfo, BaseViewHolder>(R.layout.dialog_recommend_grid_lite) {
    override fun convert(helper: BaseViewHolder, book: BookInfo) {
        // Each book must carry a cover; the placeholder only covers the load time.
        Glide.with(helper.itemView.context)
            .load(book.cover!!.url)
            .apply(RequestOptions.placeholderOf(R.drawable.place_holder_cover).error(R.drawable.default_cover))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(helper.getView<View>(R.id.dialog_item_book_cover) as AppCompatImageView)
        helper.setText(R.id.dialog_item_book_name, book.name)
                .setText(R.id.dialog_item_book_category, book.category)
    }

    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        // The book's id serves as the item id; a position with no item throws here.
        return item!!.id.toLong()
    }
}
