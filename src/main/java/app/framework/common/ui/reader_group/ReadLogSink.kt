/*
 * Passes each read log it receives, unchanged, to the view model's commentsSubject.
 */
package app.framework.common.ui.reader_group

import app.feedback.data.ReadLog

internal class ReadLogSink(private val model: BookReaderViewModel) : (ReadLog) -> Unit {
    override fun invoke(readLog: ReadLog) {
        model.commentsSubject.onNext(readLog)
    }
}
