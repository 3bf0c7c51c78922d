/*
 * Handles the continue-read dialog buttons: kind 0 only dismisses, and any other kind first calls
 * the callback's onDismiss, if one is set, then dismisses.
 */
package net.lorrefen.foxnovel.app.reader

import android.view.View

/**
 * kind 0: cancel, other: continue reading.
 */
class DialogClickListener(private val dialog: ContinueReadDialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.callback?.onDismiss()
                dialog.dismiss()
            }
        }
    }
}
