/*
 * Closes the activity or reloads the list when the toolbar or retry button is clicked, then
 * reports each click to the analytics tracker.
 */
package net.lorrefen.foxnovel.app.home.more

import android.view.View
import androidx.core.app.ActivityCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

// type 0 closes the screen, any other value reloads the list.
class ToolbarClickListener(
    private val fragment: HomeMoreFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> ActivityCompat.finishAfterTransition(fragment.requireActivity())
            else -> {
                fragment.mViewModel.requestMoreList()
                // The status layout goes back to content as soon as the reload is requested,
                // before its result arrives.
                fragment.binding!!.stateLayout.showContent()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
