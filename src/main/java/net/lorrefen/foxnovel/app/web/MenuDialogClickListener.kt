/*
 * Turns a menu button's type code into a MenuDialog action: it notifies the dialog's listener,
 * usually closes the dialog, and records each click with the Sensors Data tracker.
 */
package net.lorrefen.foxnovel.app.web

import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class MenuDialogClickListener(private val dialog: MenuDialog, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            TYPE_BACK -> {
                dialog.onActionListener?.invoke(Action.BACK)
                dialog.dismiss()
            }
            TYPE_REFRESH -> {
                dialog.onActionListener?.invoke(Action.REFRESH)
                dialog.dismiss()
            }
            TYPE_FORWARD -> {
                dialog.onActionListener?.invoke(Action.FORWARD)
                dialog.dismiss()
            }
            TYPE_REPORT -> {
                // Report notifies the listener but leaves the dialog open, unlike the other
                // actions.
                dialog.onActionListener?.invoke(Action.REPORT)
            }
            else -> {
                // An unknown code closes the dialog without sending any action.
                dialog.dismiss()
            }
        }
        // Tracking runs after the action for every type, unknown ones included.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    companion object {
        const val TYPE_REPORT = 3
        const val TYPE_FORWARD = 2
        const val TYPE_REFRESH = 1
        const val TYPE_BACK = 0
    }
}
