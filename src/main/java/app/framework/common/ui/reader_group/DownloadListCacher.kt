/*
 * Stores each received download list in the view model's cache, keyed by the chapter id as a
 * decimal string, replacing any earlier entry.
 */
package app.framework.common.ui.reader_group

import app.feedback.data.DownloadList
import io.reactivex.functions.Consumer

private class DownloadListCacher(
    private val viewModel: BookReaderViewModel,
    private val chapterId: Int
) : Consumer<DownloadList> {

    override fun accept(downloadList: DownloadList) {
        viewModel.downloadListCache[chapterId.toString()] = downloadList
    }
}
