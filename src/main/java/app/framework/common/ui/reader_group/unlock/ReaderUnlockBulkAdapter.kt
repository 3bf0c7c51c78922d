/*
 * Binds each bulk unlock option to a row. The row shows its chapter-count title and price. When
 * the original price differs from the price, it also shows the struck-through original price and
 * the discount text. The row at selectedPosition is drawn selected.
 */
package app.framework.common.ui.reader_group.unlock

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import app.feedback.data.UnlockItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import net.lorrefen.foxnovel.R
import typesetting.PageLayout

/**
 * The bulk unlock options on the reader's unlock page: like the bulk unlock dialog's list, with the
 * titles in the reader theme's text colour.
 */
class ReaderUnlockBulkAdapter(layoutResId: Int) : BaseQuickAdapter<UnlockItem, BaseViewHolder>(layoutResId) {
    var pageLayout: PageLayout? = null

    /** The first row starts selected. */
    var selectedPosition = 0

    var selectedIndex: Int
        get() = selectedPosition
        set(value) {
            selectedPosition = value
        }

    override fun convert(helper: BaseViewHolder, item: UnlockItem) {
        helper.setText(
            R.id.download_title,
            if (item.chapterCount == -1) {
                // A chapter count of -1 stands for every remaining chapter and gets its own string
                // instead of a number.
                mContext.getString(R.string.all_nest_chapters)
            } else {
                // Any other count fills the title's format string, so a count of 10 puts 10 into
                // the title.
                String.format(mContext.getString(R.string.unlock_bulk_list_title), item.chapterCount)
            },
        ).setText(R.id.real_price, "${item.price}")
            .setText(R.id.original_price, "${item.originalPrice}")
            .setText(R.id.download_discount, item.discountText)
            .setGone(R.id.download_discount, item.originalPrice != item.price)
            .setGone(R.id.original_price, item.originalPrice != item.price)
        // With no pageLayout, the title keeps the colour set in the layout.
        pageLayout?.let { helper.setTextColor(R.id.download_title, it.option.theme.getTextColor()) }
        helper.getView<TextView>(R.id.original_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // Selection is read only at bind time, so changing selectedPosition redraws nothing until
        // the adapter is notified.
        helper.getView<View>(R.id.download_item).isSelected = selectedPosition == helper.bindingAdapterPosition
    }
}
