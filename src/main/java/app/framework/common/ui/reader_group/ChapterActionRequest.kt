/*
 * Ignores the emitted action value and always requests chapter 0 from the view model, with every
 * other argument zero or false.
 */
package app.framework.common.ui.reader_group

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import kotlin.Int as ChapterAction
import reader.ChapterBase as ChapterState

private class ChapterActionRequest(
    private val model: BookReaderViewModel,
) : Function<ChapterAction, SingleSource<out ChapterState>> {

    override fun apply(it: ChapterAction): SingleSource<out ChapterState> {
        return model.requestChapter(0, false, 0, 0, false, pageIndex = 0)
    }
}
