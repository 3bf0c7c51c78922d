/*
 * Runs the dialog's negative callback for action 0 and its positive callback for any other value,
 * then dismisses the dialog only when its shouldDismiss is true.
 */
package net.lorrefen.foxnovel.app.dialog

import android.view.View

class AppUpdateDialogClickListener(
    private val dialog: AppUpdateDialog,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                dialog.onNegativeAction.invoke()
                if (dialog.shouldDismiss) dialog.dismiss()
            }
            else -> {
                dialog.onPositiveAction.invoke()
                if (dialog.shouldDismiss) dialog.dismiss()
            }
        }
    }
}
