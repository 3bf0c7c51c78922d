/*
 * Handles the report dialog's two buttons, chosen by type: 0 dismisses the dialog, and any other
 * value checks the radio selection and reports it. With no selection, a short toast asks the user
 * to pick an issue and the dialog stays open. With a selection, the checked button id is mapped to
 * a report type, passed to reportCallback, and the dialog closes.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.view.View
import android.widget.Toast
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.util.AppUtils

class ReportDialogClickListener(
    val dialog: ReportBookDialogFragment,
    val `type`: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (`type`) {
            0 -> {
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                // getCheckedRadioButtonId returns -1 when nothing is checked, so any id of zero or
                // less counts as no selection.
                if (this.dialog.mBinding.typeGroup.getCheckedRadioButtonId() <= 0) {
                    val context = this.dialog.requireContext()
                    // The shared toast in AppUtils is cancelled first, so repeated taps replace
                    // the message instead of stacking toasts.
                    var toast = AppUtils.toast
                    if (toast != null) {
                        toast.cancel()
                    }
                    AppUtils.toast =
                        Toast.makeText(context.getApplicationContext(), "Please select your issue", 0)
                    toast = AppUtils.toast
                    if (toast != null) {
                        toast.setText("Please select your issue")
                    }
                    toast = AppUtils.toast
                    if (toast != null) {
                        toast.show()
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                } else {
                    val callback = this.dialog.reportCallback
                    if (callback != null) {
                        val value = this.dialog._reportChapterType.get(
                            this.dialog.mBinding.typeGroup.getCheckedRadioButtonId()
                        )
                        // For example, checking book_report_type4 sends 100, and an id missing
                        // from the map sends 1.
                        callback.invoke(value ?: 1)
                    }
                    this.dialog.dismiss()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }
    }
}
