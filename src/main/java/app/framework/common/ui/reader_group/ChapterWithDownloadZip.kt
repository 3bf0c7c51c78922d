/*
 * Pairs a chapter state with a download list, chapter first, so that both results can flow on as a
 * single value.
 */
package app.framework.common.ui.reader_group

import app.feedback.data.DownloadList
import io.reactivex.functions.BiFunction
import reader.ChapterBase as ChapterState

private object ChapterWithDownloadZip : BiFunction<ChapterState, DownloadList, Pair<ChapterState, DownloadList>> {

    override fun apply(chapterStata: ChapterState, downloadList: DownloadList): Pair<ChapterState, DownloadList> =
        Pair(chapterStata, downloadList)
}
