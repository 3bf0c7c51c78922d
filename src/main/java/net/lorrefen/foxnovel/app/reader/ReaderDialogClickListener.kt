/*
 * Handles clicks for two dialogs chosen by kind. Kinds 0 and 1 close a BookDetailDialog and call
 * its listener's onExitReader with true or false. Any other kind submits an IssueReportDialog.
 * Every branch ends by reporting the click to Sensors auto-tracking.
 */
package net.lorrefen.foxnovel.app.reader

import android.view.View
import android.widget.Toast
import app.framework.common.ui.reader_group.WelvaNoListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.BookDetailDialog

class ReaderDialogClickListener(val listener: View.OnCreateContextMenuListener, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // The listener must be a BookDetailDialog, and its addListener a WelvaNoListener,
                // or the casts throw ClassCastException.
                val dialog = listener as BookDetailDialog
                dialog.dismiss()
                (dialog.addListener as WelvaNoListener).onExitReader(true)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> {
                val dialog = listener as BookDetailDialog
                dialog.dismiss()
                (dialog.addListener as WelvaNoListener).onExitReader(false)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                val dialog = listener as IssueReportDialog
                // A RadioGroup reports -1 when nothing is checked, so an id of zero or below shows
                // a prompt and leaves the dialog open.
                if (dialog.binding!!.reportIssueType.checkedRadioButtonId <= 0) {
                    val context = dialog.requireContext()
                    val message = dialog.getString(R.string.toast_issue_report_select)
                    // Only one toast is kept on screen at a time.
                    AppUtils.toast?.cancel()
                    val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
                    AppUtils.toast = toast
                    toast?.setText(message)
                    AppUtils.toast?.show()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                } else {
                    // The checked button id is looked up in issueTypes, with 1 used when the id
                    // has no entry; the typed content is passed along before the dialog closes.
                    dialog.callback?.invoke(
                        dialog.issueTypes[dialog.binding!!.reportIssueType.checkedRadioButtonId] ?: 1,
                        dialog.binding!!.reportIssueContent.text.toString()
                    )
                    dialog.dismiss()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }
    }
}
