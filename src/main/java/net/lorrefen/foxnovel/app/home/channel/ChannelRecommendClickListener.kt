/*
 * Handles taps for the channel recommendation screen, with the action code choosing the path. Code
 * 0 resets the fragment's state helper, turns paging back on and requests the channel again. Any
 * other code finishes the activity with its exit transition.
 */
package net.lorrefen.foxnovel.app.home.channel

import android.view.View
import androidx.core.app.ActivityCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ChannelRecommendClickListener(val fragment: ChannelRecommendFragment, val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.mStateHelper.reset()
                fragment.adapter.setHasMoreData(true)
                fragment.viewModel.requestChannelRecommend()
                // Tracking runs after the reload request, once per tap, on both paths.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                ActivityCompat.finishAfterTransition(fragment.requireActivity())
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

}
