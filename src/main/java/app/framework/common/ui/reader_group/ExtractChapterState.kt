/*
 * Maps a pair of chapter state and download list to the chapter state alone, dropping the download
 * list.
 */
package app.framework.common.ui.reader_group

import app.feedback.data.DownloadList
import reader.ChapterBase as ChapterState

internal object ExtractChapterState : (Pair<ChapterState, DownloadList>) -> ChapterState {
    override fun invoke(it: Pair<ChapterState, DownloadList>): ChapterState = it.first
}
