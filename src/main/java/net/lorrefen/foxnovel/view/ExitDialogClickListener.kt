/*
 * Handles both exit dialog buttons, choosing by index what a click does.
 */
package net.lorrefen.foxnovel.view

import android.view.View
import net.lorrefen.foxnovel.app.main.MainActivity

class ExitDialogClickListener(
    private val exitDialog: ExitDialog,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                // Index 0 is the confirm button. With no callback it only dismisses.
                exitDialog.callback?.let { MainActivity.superOnBackPressed(it) }
                exitDialog.dismiss()
            }
            else -> {
                exitDialog.callback
                exitDialog.dismiss()
            }
        }
    }
}
