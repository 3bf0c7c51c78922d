/*
 * Binds one download-list row per UnlockItem and marks the row at selectedPosition as selected.
 * Rows read selectedPosition only when bound, so a new value shows only after rows are rebound.
 */
package net.lorrefen.foxnovel.app.download

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.feedback.data.UnlockItem
import net.lorrefen.foxnovel.R

class DownloadAdapter : BaseQuickAdapter<UnlockItem, BaseViewHolder>(R.layout.chapter_download_item) {
    /**
     * Adapter position of the selected row; because it starts at 0, the first row shows as
     * selected until the value changes.
     */
    var selectedPosition: Int = 0

    override fun convert(holder: BaseViewHolder, item: UnlockItem) {
        // -1 stands for "all remaining chapters"
        val title = if (item.chapterCount == -1) {
            mContext.getString(R.string.all_rest_chapters)
        } else {
            // A count of 10 is passed as the argument to the download_list_title format, and the
            // price line formats item.price into download_list_desc the same way.
            mContext.getString(R.string.download_list_title).format(item.chapterCount)
        }
        holder.setText(R.id.download_title, title)
            .setText(R.id.original_price, item.originalPrice.toString())
            .setText(R.id.download_desc, mContext.getString(R.string.download_list_desc).format(item.price))
            .setText(R.id.download_discount, item.discountText)
            .setGone(R.id.download_discount, item.discount < 1)
            .setGone(R.id.download_selected, selectedPosition == holder.adapterPosition)
        holder.getView<TextView>(R.id.original_price).run {
            if (item.discount < 1) {
                // Assigning flags replaces the paint's whole flag set. The else branch clears it
                // because recycled views keep the previous row's paint.
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                paint.flags = 0
            }
        }
        holder.getView<View>(R.id.download_item).isSelected =
            selectedPosition == holder.adapterPosition
    }
}
