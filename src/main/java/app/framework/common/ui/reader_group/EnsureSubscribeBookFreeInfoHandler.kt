/*
 * Shows or hides the limited-time countdown in the reader from a book's free-read info. A visible
 * countdown is placed below the reader's top and bottom bars, given the remaining time, started,
 * and opened through WelvaNoClickListener with mode 1 when tapped.
 */
package app.framework.common.ui.reader_group

import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import app.binding.ReaderGroupFragBinding
import app.feedback.data.BookFreeInfo

internal class EnsureSubscribeBookFreeInfoHandler(private val outer: WelvaNoFragment) : Function1<BookFreeInfo, Unit> {
    override fun invoke(p1: BookFreeInfo) {
        val outerThis = outer
        // A type of 0 hides the countdown; any other type shows it.
        if (p1.type != 0) {
            val layoutParams = (outerThis.binding as ReaderGroupFragBinding).limitTime.layoutParams as FrameLayout.LayoutParams
            // The margin is the top bar height plus the bottom bar height, minus 2 dp in pixels
            // from the system density. For example, top 120 plus bottom 150 at density 3 gives 270
            // - 6 = 264 px.
            layoutParams.topMargin = (outerThis.readerLayout.metrics.getTopHeight() + outerThis.readerLayout.metrics.getBottomHeight() - Resources.getSystem().displayMetrics.density * 2).toInt()
            (outerThis.binding as ReaderGroupFragBinding).limitTime.layoutParams = layoutParams
            (outerThis.binding as ReaderGroupFragBinding).limitTime.setElapseTime(p1.elapseTime)
            (outerThis.binding as ReaderGroupFragBinding).limitTime.setTimePattern("%1\$2d Day %2\$2dH %3\$2dm")
            (outerThis.binding as ReaderGroupFragBinding).limitTime.start()
            (outerThis.binding as ReaderGroupFragBinding).limitTime.visibility = View.VISIBLE
            (outerThis.binding as ReaderGroupFragBinding).limitTime.setOnClickListener(WelvaNoClickListener(outer, p1, 1))
        } else {
            (outerThis.binding as ReaderGroupFragBinding).limitTime.visibility = View.GONE
        }
    }
}
