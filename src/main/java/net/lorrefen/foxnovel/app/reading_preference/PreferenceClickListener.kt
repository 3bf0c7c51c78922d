/*
 * Click handler whose behaviour is fixed by mode. Mode 0 resets the state view and requests the
 * preference list again. Any other value triggers the activity's back handling.
 */
package net.lorrefen.foxnovel.app.reading_preference

import android.view.View
import app.binding.PreferenceBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PreferenceClickListener(private val fragment: ReadingPreferenceFragment,
                              private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                fragment.run {
                    // The !! and the cast throw unless the fragment's binding exists and is a
                    // PreferenceBinding, so this must run only while the view is alive.
                    val binding = binding!! as PreferenceBinding
                    binding.preferenceState.retry()
                    mViewModel.requestUserPreferenceList()
                }
                // The click is tracked only after the retry has been started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                fragment.run {
                    activity?.onBackPressed()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

}
