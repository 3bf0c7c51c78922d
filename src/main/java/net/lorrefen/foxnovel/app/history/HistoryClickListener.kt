/*
 * Click listener for the history screen, with behaviour picked by type. Type 0 closes the activity
 * and lets any exit transition play. Any other type resets the state helper and reloads the remote
 * history, acting as a retry.
 */
package net.lorrefen.foxnovel.app.history

import android.view.View
import androidx.core.app.ActivityCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class HistoryClickListener(private val fragment: HistoryFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                ActivityCompat.finishAfterTransition(fragment.requireActivity())
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                fragment.mStateHelper.reset()
                fragment.remoteViewModel.refresh()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
