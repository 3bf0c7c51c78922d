/*
 * Handles both buttons of ActionDialog, choosing by kind. Every kind dismisses the dialog first.
 * Kind 0 then forwards the tap to primaryListener, and any other kind also logs the click before
 * forwarding to secondaryListener.
 */
package net.lorrefen.foxnovel.actiondialog.dialog

import android.view.View
import androidx.core.os.bundleOf
import group.deny.app.analytics.SensorsAnalytics

class DialogClickListener(
    private val dialog: ActionDialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val currentDialog = dialog
                currentDialog.dismiss()
                // The listener must be set beforehand, or the !! throws NullPointerException.
                currentDialog.primaryListener!!.onClick(view)
            }
            else -> {
                val currentDialog = dialog
                currentDialog.dismiss()
                currentDialog.detail?.let {
                    val eventId = it.id.toString()
                    // When a detail is present, page must be set, or this !! throws before any
                    // event is logged.
                    val position = currentDialog.page!!
                    // The logger is set up late; an unset logger fails like an uninitialized property
                    val fbLogger = com.bumptech.glide.EventLoggers.fbLogger
                        ?: throw UninitializedPropertyAccessException("lateinit property mFbLogger has not been initialized")
                    fbLogger.logEventWithBundle(bundleOf("position" to position, "event_id" to eventId), "event_dialog_click")
                    SensorsAnalytics.trackPopUpClick(
                        it.id.toString(),
                        "2",
                        it.popPosition,
                        it.eventId,
                        it.groupId
                    )
                }
                // Runs whether or not the click was logged, and likewise needs a listener set
                // beforehand.
                currentDialog.secondaryListener!!.onClick(view)
            }
        }
    }
}
