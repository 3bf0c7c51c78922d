/*
 * Click handler for ChapterCommentDialog views whose behavior is set by the type given at
 * construction: type 0 clears the dialog's state helper and fetches the comments again, and every
 * other type dismisses the dialog.
 */
package net.lorrefen.foxnovel.app.reader.dialog.comment

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

// class file for synthetic lambda
class ChapterCommentClickListener(
        private val dialog: ChapterCommentDialog,
        private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                dialog.mStateHelper.reset()
                dialog.viewModel.fetchComments()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            else -> {
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
