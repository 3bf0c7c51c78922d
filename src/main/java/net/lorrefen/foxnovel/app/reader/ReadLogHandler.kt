/*
 * Offers to continue reading from a saved position.
 */
package net.lorrefen.foxnovel.app.reader

import androidx.work.impl.model.c_2
import app.feedback.data.ReadLog

class ReadLogHandler(private val readerFragment: ReaderFragment) : (ReadLog) -> Unit {
    override fun invoke(readLog: ReadLog) {
        val fragment = readerFragment
        // A status of 0 shows nothing. Any other status opens the dialog, titled with the logged
        // chapter, under the child fragment manager with the tag "ContinueReadDialog".
        if (readLog.status != 0) {
            val callback =
                ContinueReadDialogFragment().apply { this.callback = c_2(17, readerFragment, readLog)}
            callback.readLogTitle = readLog.chapterTitle
            callback.show(fragment.childFragmentManager, "ContinueReadDialog")
        }
    }
}
