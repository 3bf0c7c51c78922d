/*
 * Handles taps on a type 1 dialog's buttons and on the cover layout's tap areas, choosing the
 * action by id. Id 0 dismisses the dialog before calling the dialogFlag callback; any other id
 * calls handleClick, then reports a popup click built from actionDetail. Each branch ends by
 * passing the view to the analytics auto-track helper.
 */
package net.lorrefen.foxnovel.actiondialog.dialog

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.analytics.SensorsAnalytics
import net.lorrefen.foxnovel.actiondialog.ActionDialogClickListener
import app.popup.model.UserActionPopActionDetail

class DialogAreaClickListener(val owner: ActionTypeDialog, val id: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                owner.dismiss()
                (owner.dialogFlag as ActionDialogClickListener?)?.onClick(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            1 -> {
                owner.handleClick(v)
                // A null actionDetail skips the report; a non-null value of another type throws
                // ClassCastException.
                val detail = owner.actionDetail as UserActionPopActionDetail?
                detail?.run {
                    SensorsAnalytics.trackPopupClick(this.id.toString(), "2",  popPosition, eventId, groupId)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            else -> {
                owner.handleClick(v)
                val detail = owner.actionDetail as UserActionPopActionDetail?
                detail?.run {
                    SensorsAnalytics.trackPopupClick(this.id.toString(), "2",  popPosition, eventId, groupId)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

}
