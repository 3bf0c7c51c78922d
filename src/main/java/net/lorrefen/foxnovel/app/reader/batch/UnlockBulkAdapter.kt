/*
 * Binds UnlockItem rows in the bulk unlock list, showing a title, the prices and a discount, and
 * highlighting the row at selectedPosition.
 */
package net.lorrefen.foxnovel.app.reader.batch

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.feedback.data.UnlockItem
import net.lorrefen.foxnovel.R

class UnlockBulkAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.unlock_bulk_item) {
    override fun convert(
        helper: BaseViewHolder,
        item: Any,
    ) {
        item as UnlockItem
        helper
            .setText(
                R.id.download_title,
                if (item.chapterCount == -1) {
                    mContext.getString(R.string.all_nest_chapters)
                } else {
                    String.format(mContext.getString(R.string.unlock_bulk_list_title), item.chapterCount)
                },
            ).setText(R.id.real_price, "${item.price}")
            .setText(R.id.original_price, "${item.originalPrice}")
            .setText(R.id.download_discount, item.discountText)
            .setGone(R.id.download_discount, item.originalPrice != item.price)
            .setGone(R.id.original_price, item.originalPrice != item.price)
        // Assigning flags replaces all existing paint flags with strike-through alone.
        helper.getView<TextView>(R.id.original_price).paint
            .flags = Paint.STRIKE_THRU_TEXT_FLAG
        helper.getView<View>(R.id.download_item).isSelected = selectedPosition == helper.bindingAdapterPosition
    }

    /**
     * Index of the highlighted row, starting at the first; changing it needs a rebind, such as
     * notifyDataSetChanged, before rows update.
     */
    var selectedPosition = 0
}
