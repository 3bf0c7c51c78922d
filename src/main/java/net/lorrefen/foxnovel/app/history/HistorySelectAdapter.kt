/*
 * List adapter for history rows that also keeps multi-select state for edit mode. selectedIds
 * holds the ticked book ids, and removedIds is cleared together with it. clearSelection empties
 * both sets, pushes 0 to selectedCount and redraws every row. convert binds a full row, while
 * convertPayloads handles payload 1 by redrawing only the checkbox, so the cover image is not
 * reloaded.
 */
package net.lorrefen.foxnovel.app.history

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import group.deny.app.util.AppUtils
import app.feedback.data.HistoryItem
import image.ImageOptions
import net.lorrefen.foxnovel.R
import app.cache.TaggedHolder
import androidx.collection.ArraySet

class HistorySelectAdapter :
    BaseQuickAdapter<HistoryItem, BaseViewHolder>(R.layout.item_history_list, mutableListOf()) {
    /**
     * Read in convert for each row's shadow overlay, so a change only shows once the rows are
     * rebound.
     */
    var isEditMode = false

    val selectedIds = ArraySet<Int>()
    val removedIds = ArraySet<Int>()
    val selectedCount = TaggedHolder(25)

    fun clearSelection() {
        selectedIds.clear()
        removedIds.clear()
        selectedCount.onNext(0)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): HistoryItem {
        // Adapter positions count header rows; for example, with one header, position 1 maps to
        // mData[0].
        return mData[position - headerLayoutCount]
    }

    override fun convert(helper: BaseViewHolder, item: HistoryItem) {
        // readTime is in seconds, and the Long literal makes the product a Long. For example,
        // 3,000,000 s becomes 3,000,000,000 ms, which is beyond Int range.
        helper.setText(R.id.history_item_book_name, item.bookName)
            .setText(R.id.history_item_book_time, AppUtils.formatDateTime(item.readTime * 1000L))
            .setText(
                R.id.history_item_book_chapter, mContext.getString(R.string.history_read_progress)
                    .format(item.readProgress)
            )
        // The checked state comes from selectedIds by bookId rather than from the view, so
        // recycled rows show the correct state.
        helper.setChecked(R.id.history_item_book_checkbox, selectedIds.contains(item.bookId))
            .setVisible(R.id.item_history_shadow, isEditMode)
        val image = helper.getView<ImageView>(R.id.history_item_book_cover)
        Glide.with(mContext)
            .load(item.coverUrl)
            .apply(
                RequestOptions().placeholder(R.drawable.place_holder_cover)
                    .error(R.drawable.default_cover)
            )
            .transition(ImageOptions.defaultTransition())
            .into(image)
    }

    override fun convertPayloads(
        helper: BaseViewHolder,
        item: HistoryItem?,
        payloads: MutableList<Any>
    ) {
        for (payload in payloads) {
            // Only payload 1 is acted on; other payloads leave the row unchanged. A null item
            // counts as not selected.
            if ((payload is Int) && payload == 1) {
                helper.setChecked(R.id.history_item_book_checkbox, item?.bookId in selectedIds)
            }
        }
    }
}
