/*
 * Handles taps on rows of the DialogType4 book list. It reads the tapped row's id from the adapter
 * it was given and opens ReaderActivity with it, then sends a click event with the dialog info's
 * id and track fields.
 */
package net.lorrefen.foxnovel.actiondialog.dialog

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import group.deny.app.analytics.SensorsAnalytics
import kc.ActionDialogInfo
import net.lorrefen.foxnovel.actiondialog.dialog.ExitDialogUserActionPopActionDetailAdapter
import net.lorrefen.foxnovel.app.reader.ReaderActivity

class ItemClickListener(private val exitAdapter: ExitDialogUserActionPopActionDetailAdapter,
                        private val dialog: DialogType4, private val info: ActionDialogInfo) : OnItemClickListener() {

    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, i: Int) {
        // Reads the id from the adapter held by this listener, not from the nullable adapter
        // argument.
        val longId = exitAdapter.getItemId(i)
        // toInt keeps only the low 32 bits of the Long id.
        ReaderActivity.start(dialog.context, longId.toInt())
        SensorsAnalytics.userActionPopClick(info.id.toString(), "1", info.trackType, info.trackName, info.trackValue)
    }
}
