/*
 * Runs onNegativeAction for action 0 and onPositiveAction for any other value, then always
 * dismisses the dialog after the callback returns.
 */
package net.lorrefen.foxnovel.app.dialog

import android.view.View

class NormalDialogClickListener(
    private val dialog: NormalDialog,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                dialog.onNegativeAction.invoke()
                dialog.dismiss()
            }
            else -> {
                dialog.onPositiveAction.invoke()
                dialog.dismiss()
            }
        }
    }
}
