/*
 * Cancelling the dialog before the reader's content is ready finishes the hosting activity, as
 * nothing is there to show.
 */
package app.framework.common.ui.reader_group

import android.content.DialogInterface

class DialogDismissListener(
    val fragment: WelvaNoFragment
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        if (!fragment.contentReady) {
            fragment.requireActivity().finish()
        }
    }
}
