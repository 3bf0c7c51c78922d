/*
 * Handles clicks in the comment-delete dialog. Type 0 dismisses the dialog and then runs its
 * addListener, while any other type only dismisses. Both pass the view to
 * SensorsDataAutoTrackHelper.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DialogDismissClickListener(private val dialog: BookDetailDialog, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                dialog.dismiss()
                dialog.addListener?.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
