/*
 * Finishes the host activity when the dialog is cancelled, unless the fragment's stayOnCancel flag
 * is set.
 */
package net.lorrefen.foxnovel.app.reader

import android.content.DialogInterface

class ReaderCancelListener(val fragment: ReaderFragment) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        if (!fragment.stayOnCancel) {
            fragment.requireActivity().finish()
        }
    }
}
