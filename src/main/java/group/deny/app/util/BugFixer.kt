package group.deny.app.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * Keeps a full-screen page's content above the soft keyboard: a window laid out behind the status
 * bar does not resize for the keyboard, so the content's height follows the visible frame instead.
 */
class BugFixer(activity: Activity) {
    private var child: View? = (activity.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0)
    private var usableHeight = 0
    private val listener = ViewTreeObserver.OnGlobalLayoutListener { resize() }

    private fun resize() {
        val view = child ?: return
        val frame = Rect().also { view.getWindowVisibleDisplayFrame(it) }
        val height = frame.bottom
        if (height != usableHeight && height > 0) {
            view.layoutParams.height = height
            view.requestLayout()
            usableHeight = height
        }
    }

    fun addOnGlobalLayoutListener() {
        child?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
    }

    fun removeOnGlobalLayoutListener() {
        child?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
    }

    fun clean() {
        removeOnGlobalLayoutListener()
        child = null
    }
}
