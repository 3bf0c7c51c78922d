/*
 * Runs its callback for every value of kind, because all branches are identical, then reports the
 * click to Sensors Data auto-tracking.
 */
package app.framework.common.ui.reader_group.extra

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

internal class CallbackClickListener(
    private val kind: Int,
    private val callback: () -> Unit,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                callback.invoke()
            }
            1 -> {
                callback.invoke()
            }
            else -> {
                callback.invoke()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
