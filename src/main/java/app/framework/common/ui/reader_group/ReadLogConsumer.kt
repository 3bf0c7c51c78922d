/*
 * Offers to continue reading. When the read log has a nonzero lastReadTime, a
 * ContinueReadDialogFragment titled from the log is shown through the fragment's child fragment
 * manager; a zero time shows nothing.
 */
package app.framework.common.ui.reader_group

import app.feedback.data.ReadLog
import callback.ContinueReadCallback
import net.lorrefen.foxnovel.app.reader.ContinueReadDialogFragment

internal class ReadLogConsumer(private val fragment: WelvaNoFragment) : (ReadLog) -> Unit {
    override fun invoke(readLog: ReadLog) {
        if (readLog.lastReadTime != 0) {
            val dialog = ContinueReadDialogFragment()
            dialog.callback = ContinueReadCallback(2, fragment, readLog)
            dialog.title = readLog.title
            dialog.show(fragment.childFragmentManager, "ContinueReadDialog")
        }
    }
}
