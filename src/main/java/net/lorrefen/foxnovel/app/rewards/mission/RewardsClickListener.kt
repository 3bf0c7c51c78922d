/*
 * Handles clicks by clickType. Type 0 dismisses the check-in rules dialog and type 1 dismisses the
 * check-in success dialog. Any other type resets MissionFragment's state helper and refreshes its
 * view model. Each branch then reports the click to Sensors analytics.
 */
package net.lorrefen.foxnovel.app.rewards.mission

import android.view.View
import androidx.fragment.app.Fragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RewardsClickListener(
    val fragment: Fragment,
    val clickType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each cast throws ClassCastException when the fragment is not the type that clickType
        // expects.
        when (clickType) {
            0 -> {
                (fragment as CheckInRulesDialog).dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                (fragment as CheckInSuccessDialog).dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                (fragment as MissionFragment).mStateHelper.reset()
                // Because fragment is a val, the cast above lets it be used here as
                // MissionFragment.
                fragment.viewModel.refresh()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        }
    }
}
