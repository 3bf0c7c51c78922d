/*
 * Handles a click in one of two ways, chosen by type. Type 0 resets the view model to page 0 with
 * the fragment's sortType and reloads all comments. Any other type finishes the fragment with a
 * result. Both paths report the click to Sensors analytics.
 */
package net.lorrefen.foxnovel.app.comment

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CommentClickListener(val fragment: CommentFragment, val type: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                fragment.viewModel.apply {
                    // Setting page to 0 before getAllComments is what makes this a refresh from
                    // the start, not a load-more.
                    page = 0
                    sortType = fragment.sortType
                    getAllComments()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                fragment.finishWithResult()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
