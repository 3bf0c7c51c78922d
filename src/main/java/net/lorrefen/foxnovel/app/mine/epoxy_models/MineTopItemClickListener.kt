/*
 * Turns a click on a MineTopItem entry into a listener code by index (0 gives 19, 1 gives 10, 2
 * gives 11, otherwise 12), then reports it through SensorsDataAutoTrackHelper.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class MineTopItemClickListener(
    private val item: MineTopItem,
    private val index: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> item.listener?.invoke(19)
            1 -> item.listener?.invoke(10)
            2 -> item.listener?.invoke(11)
            else -> item.listener?.invoke(12)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
