/*
 * Applies a loaded BookInfo to the reader fragment: it sets the auto-unlock flag and titles, gives
 * the page view comment badge backgrounds and shows paragraph comments, picks the starting
 * position, then starts the report timer and read-start tracking. The fragment's lastPageIndex and
 * resumeTime are written here for use elsewhere.
 */
package app.framework.common.ui.reader_group

import android.graphics.Color
import app.feedback.data.BookInfo
import app.framework.common.ui.reader_group.drawable.TextBadgeDrawable
import group.deny.app.analytics.SensorsAnalytics
import net.lorrefen.foxnovel.R

internal class EnsureSubscribeBookObserver(
    private val fragment: WelvaNoFragment
) : Function1<BookInfo, Unit> {
    override fun invoke(bookInfo: BookInfo) {
        fragment.binding.readerSettingView.setAutoUnlock(bookInfo.extension.autoUnlock)
        fragment.binding.toolbar.title = bookInfo.book.title
        fragment.binding.readerBookName.text = bookInfo.book.title

        // The normal and night backgrounds are built as two separate drawable instances rather
        // than one shared object.
        val d = TextBadgeDrawable(
            fragment.resources.getDrawable(R.drawable.ic_reader_comment_bg, null),
            Color.parseColor("#FF888888")
        )

        val d2 = TextBadgeDrawable(
            fragment.resources.getDrawable(R.drawable.ic_reader_comment_bg, null),
            Color.parseColor("#FF888888")
        )
        fragment.binding.readerPageView.initParagraphData(
            commentBgNormal = d,
            commentBgNight = d2
        )
        fragment.binding.readerPageView.showParagraphComments()
        // A chapterId of zero or below falls back to the saved read position; for example,
        // chapterId 12 wins over lastReadPosition 40.
        fragment.lastPageIndex = if (fragment.chapterId.value <= 0) {
            bookInfo.extension.lastReadPosition
        } else {
            fragment.chapterId.value
        }
        fragment.startReportTimer(0L)
        fragment.resumeTime = System.currentTimeMillis()
        SensorsAnalytics.trackReadStart(
            fragment.getBookId().toString(),
            fragment.sourcePage,
            fragment.sourcePosition,
            fragment.readerViewModel.isLoggedIn
        )
    }
}
