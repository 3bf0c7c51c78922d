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
                // Index 0 is the confirm button. With no callback it only dismisses; a target that
                // isn't a MainActivity throws.
                exitDialog.callback?.let { MainActivity.superOnBackPressed(it.target as MainActivity) }
                exitDialog.dismiss()
            }
            else -> {
                exitDialog.callback
                exitDialog.dismiss()
            }
        }
    }
}
