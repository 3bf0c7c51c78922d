/*
 * Turns a click on a MineOtherItem entry, chosen by index, into a listener code (0 gives 6, 1
 * gives 7, 2 gives 8, any other index gives 9), then reports the click through
 * SensorsDataAutoTrackHelper.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class MineOtherItemClickListener(
    private val item: MineOtherItem,
    private val index: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                item.listener?.invoke(6)
            }
            1 -> {
                item.listener?.invoke(7)
            }
            2 -> item.listener?.invoke(8)
            else -> item.listener?.invoke(9)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
