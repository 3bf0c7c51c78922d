package callback

import androidx.fragment.app.Fragment
import app.feedback.data.ReadLog
import app.framework.common.ui.reader_group.WelvaNoFragment

/**
 * Continue-reading answer of the read-log dialog: opens the chapter of [readLog] in the reader
 * [fragment]. [kind] is the caller's tag.
 */
class ContinueReadCallback(val kind: Int, val fragment: Fragment, val readLog: ReadLog) {
    fun onDismiss() {
        (fragment as? WelvaNoFragment)?.loadChapter(readLog.chapterId)
    }
}
