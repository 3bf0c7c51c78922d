/*
 * Shows or hides the limited-free countdown. Any nonzero status places the countdown just below
 * the reader header, starts it from the elapsed time and opens a dialog when tapped. Status 0
 * hides it.
 */
package net.lorrefen.foxnovel.app.reader

import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import app.feedback.data.BookFreeInfo

internal class EnsureSubscribeBookFreeInfo(private val fragment: ReaderFragment) :
    Function1<BookFreeInfo, Unit> {
    override fun invoke(info: BookFreeInfo) {
        // freeTime
        if (info.status != 0) {
            (fragment.binding.limitTime.layoutParams as FrameLayout.LayoutParams).topMargin =
                (fragment.readerLayout.layoutInfo.paddingTop() + fragment.readerLayout.layoutInfo.headerHeight() - 2 * Resources.getSystem().displayMetrics.density).toInt()
            // Setting the same params object again makes the view request a new layout, so the
            // changed margin takes effect.
            fragment.binding.limitTime.layoutParams = fragment.binding.limitTime.layoutParams

            fragment.binding.limitTime.setElapseTime(info.elapseTime)
            // Three positional values, each padded to width 2. For example, 3 days, 5 hours and 40
            // minutes format as " 3 Day  5H 40m".
            fragment.binding.limitTime.setTimePattern("%1\$2d Day %2\$2dH %3\$2dm")
            fragment.binding.limitTime.start()
            fragment.binding.limitTime.visibility = View.VISIBLE
            // Each call replaces the listener, so the dialog always gets the end time from the
            // latest info.
            fragment.binding.limitTime.setOnClickListener {
                val dialogFragment =
                    LimitFreeDialogActivity.createDialog(fragment.bookId, info.endTime)
                dialogFragment.show(
                    fragment.childFragmentManager, "LimitFreeDialogFragment"
                )
            }
        } else {
            fragment.binding.limitTime.visibility = View.GONE
        }
    }
}
