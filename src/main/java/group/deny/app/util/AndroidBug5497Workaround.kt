package group.deny.app.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * It is a solution to resolve the issue that on Full-Screen Window with adjustResize don't work.
 */
class AndroidBug5497Workaround(activity: Activity) {

    /**
     * Observer of root, for adjust screen.
     */
    private var layoutObserver: ViewTreeObserver? = null

    /**
     * Root view.
     */
    private var contentView: ViewGroup? = activity
        .findViewById<View>(android.R.id.content) as ViewGroup

    /**
     * Child of root view.
     */
    private var childView: View? = contentView!!.getChildAt(0)

    /**
     * Layout params of child view.
     */
    private val childLayoutParams = childView!!.layoutParams as FrameLayout.LayoutParams

    private val visibleFrame = Rect()
    private var lastVisibleBottom: Int = 0
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        contentView?.getWindowVisibleDisplayFrame(visibleFrame)
        // Acts only when the visible bottom edge changes, so repeated layout passes with the same
        // frame never request layout again.
        if (visibleFrame.bottom != lastVisibleBottom) {
            // resize height
            childLayoutParams.height = visibleFrame.bottom
            // Sizes the child to the visible frame at once, before the requested layout pass runs.
            childView?.layout(
                visibleFrame.left,
                visibleFrame.top,
                visibleFrame.right,
                visibleFrame.bottom
            )
            childView?.requestLayout()
            lastVisibleBottom = visibleFrame.bottom
        }
    }

    fun removeLayoutListener() {
        // Removing a listener from an observer that is no longer alive throws, so a dead observer
        // is skipped.
        layoutObserver?.also { if (it.isAlive) it.removeOnGlobalLayoutListener(layoutListener) }
    }

    fun addLayoutListener() {
        // An observer can die when the view tree changes, so a fresh one is taken from the child
        // view.
        if (layoutObserver == null || (layoutObserver?.isAlive == false)) {
            layoutObserver = childView?.viewTreeObserver
        }
        layoutObserver?.addOnGlobalLayoutListener(layoutListener)
    }

}
