/*
 * Opens the reader for a book tapped in a UserActionType4Dialog list, then reports a popup click
 * with click type "1", where the dialog button listeners report "2".
 */
package net.lorrefen.foxnovel.actiondialog.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import group.deny.app.analytics.SensorsAnalytics
import net.lorrefen.foxnovel.app.reader.ReaderActivity
import app.popup.model.UserActionPopActionDetail

class DetailItemClickListener(
    val adapter: ExitDialogUserActionPopActionDetailAdapter,
    val dialog: UserActionType4Dialog,
    val detail: UserActionPopActionDetail
) : OnItemClickListener() {
    override fun onSimpleItemClick(adp: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The adapter's item id is used as the book id; toInt keeps only the low 32 bits, so
        // 4294967297 becomes 1. The context cast throws if the dialog's context is not a
        // FragmentActivity.
        val bookId = adapter.getItemId(position)
        ReaderActivity.start(
            dialog.context as FragmentActivity?,
            bookId.toInt()
        )
        detail.run {
            SensorsAnalytics.trackPopupClick(
                this.id.toString(),
                "1",
                popPosition,
                eventId,
                groupId
            )
        }
    }
}
