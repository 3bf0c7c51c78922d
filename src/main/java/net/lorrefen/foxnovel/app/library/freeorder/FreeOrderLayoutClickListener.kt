/*
 * Routes clicks on FreeOrderLayout's views to one handler chosen by an action code fixed at
 * construction, so one listener class serves several buttons. Codes 0 to 3 forward the layout and
 * view to static helpers. Codes 4 to 7, and any other code, act on the layout directly and then
 * report the click to the Sensors analytics helper.
 */
package net.lorrefen.foxnovel.app.library.freeorder

import android.content.Intent
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import net.lorrefen.foxnovel.app.search.SearchActivity

class FreeOrderLayoutClickListener(
    val layout: FreeOrderLayout,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> `FreeOrderLayout$popActionMore$2`.onSubscribeClick(layout, v)
            1 -> `FreeOrderLayout$popActionMore$2`.onHistoryClick(layout, v)
            2 -> `FreeOrderLayout$popActionMore$2`.onSelectToggleClick(layout, v)
            3 -> FreeOrderLayout.onActionMoreClick(layout, v)
            4 -> {
                layout.context.startActivity(Intent(layout.context, SearchActivity::class.java))
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            5 -> {
                layout._selectAllListener.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            6 -> {
                // Hides the switch first and then leaves edit mode.
                layout._showSwitchListener.invoke(false)
                layout.setEditMode(false)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            7 -> {
                // Clears drawerOpen before disabling the edit-mode callback and animating the
                // drawer closed.
                layout.drawerOpen = false
                layout.editModeCallback.setEnabled(false)
                layout.animateDrawer(false)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                layout._refreshListener.invoke()
                layout.mStateHelper.showLoading()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
