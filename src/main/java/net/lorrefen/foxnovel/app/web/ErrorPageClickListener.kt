/*
 * Handles taps on the web page's error view. An action code fixed at construction picks whether
 * the shared fragment's web view reloads or its activity finishes, and each tap is then reported
 * to click tracking.
 */
package net.lorrefen.foxnovel.app.web

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ErrorPageClickListener(
    private val fragment: ExtenalWebFragment,
    private val actionType: Int
) : View.OnClickListener {

    // Action 0 reloads the page, any other action closes the activity
    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                fragment.binding.webView.reload()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            else -> {
                fragment.activity?.finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
