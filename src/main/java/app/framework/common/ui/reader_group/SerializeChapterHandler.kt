/*
 * When the serial number is non-empty, it becomes the unset chapter id and the next id of the
 * cached last catalog chapter, and the serial is published as book state. Empty serials are
 * dropped.
 */
package app.framework.common.ui.reader_group

import dc.ChapterSerial
import io.reactivex.functions.Consumer

private class SerializeChapterHandler(private val viewModel: BookReaderViewModel) : Consumer<ChapterSerial> {
    override fun accept(it: ChapterSerial) {
        if (it.serialNumber.isNotEmpty()) {
            viewModel.unsetChapterId = it.serialNumber.toInt()
            viewModel.lastCatalogChapterId?.let { id ->
                viewModel.chapterCache[id.toInt()]?.let { caCh ->
                    caCh.nextId = viewModel.unsetChapterId
                }
            }
            viewModel.bookStateSubject.onNext(it)
        }
    }
}
