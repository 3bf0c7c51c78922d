package app.framework.common.ui.reader_group

import androidx.lifecycle.y0_2

/**
 * Sends the error code and description as a pair on chapterNameSubject.
 */
internal class SubscribeChaptersError(
    private val model: BookReaderViewModel,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        model.chapterNameSubject.onNext(Pair(y0_2.N(throwable).code, y0_2.N(throwable).desc))
    }
}
