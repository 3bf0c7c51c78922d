/*
 * Handles a tap on a bulk-unlock option by storing the tapped UnlockItem in a shared Ref, marking
 * its row selected and refreshing the unlock details.
 */
package app.framework.common.ui.reader_group.extra

import android.content.Context
import android.view.View
import app.framework.common.ui.reader_group.unlock.ReaderUnlockBulkAdapter
import app.binding.UnlockBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.feedback.data.UnlockItem
import kotlin.jvm.internal.Ref
import reader.ReaderBalance
import app.framework.common.ui.reader_group.extra.ReaderAdvertisingManagement as ReaderExtraViews

class UnlockItemClickListener(
    val selectedItem: Ref.ObjectRef<UnlockItem>,
    val context: Context,
    val unlockConfig: ReaderBalance,
    val clickHandler: UnlockBinding
) : OnItemClickListener() {

    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // get throws IndexOutOfBoundsException when position is outside the data; a non-UnlockItem
        // entry is ignored.
        val item = adapter?.data?.get(position)
        if (item is UnlockItem) {
            selectedItem.element = item
            // The cast requires the adapter to be a ReaderUnlockBulkAdapter, otherwise it throws
            // ClassCastException.
            val bulkAdapter = adapter as ReaderUnlockBulkAdapter
            // Tapping the selected row again skips the full redraw.
            if (position != bulkAdapter.selectedPosition) {
                bulkAdapter.selectedPosition = position
                bulkAdapter.notifyDataSetChanged()
            }
            // Runs on every tap, including a repeat tap on the same row.
            ReaderExtraViews.updateUnlockInfo(context, unlockConfig, item, clickHandler)
        }
    }
}
