/*
 * Click handler for CommentsListDialog views: arity 0 clears the dialog's state helper and
 * requests all comments again, while 1 and any other value dismiss the dialog. Each path then
 * reports the click to SensorsDataAutoTrackHelper.
 */
package net.lorrefen.foxnovel.app.reader.dialog.comment

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

// class file for synthetic lambda
class CommentsListClickListener(
        private val dialog: CommentsListDialog,
        private val arity: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (arity) {
            0 -> {
                dialog.mStateHelper.reset()
                dialog.mViewModel.getAllComments()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> {
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
