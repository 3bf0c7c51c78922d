/*
 * Handles both buttons of UnbindConfirmDialog: future 0 means confirm, any other value means
 * cancel, and every path dismisses the dialog.
 */
package net.lorrefen.foxnovel.app.settings.account

import android.view.View

class UnbindClickListener(private val dialog: UnbindConfirmDialog, private val future: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (future) {
            0 -> {
                // When hideButton is set, confirm only dismisses and skips both confirmAction and
                // unbindPlatform.
                if (!dialog.hideButton) {
                    dialog.confirmAction?.invoke()
                    dialog.platformInfo?.let {
                        (it.b as AccountSettingFragment)
                            .viewModel
                            .unbindPlatform(it.c as String)
                    }
                }
                dialog.dismiss()
            }

            else -> dialog.dismiss()
        }
    }
}
