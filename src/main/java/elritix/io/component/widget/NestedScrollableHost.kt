package elritix.io.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Wraps a horizontally scrolling child inside a scrolling parent (a pager or a vertical list):
 * while a gesture starts on the child, the parent is asked not to take it over.
 */
open class NestedScrollableHost(context: Context?, attrs: AttributeSet?) : FrameLayout(context!!, attrs) {
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) parent?.requestDisallowInterceptTouchEvent(true)
        return super.onInterceptTouchEvent(e)
    }
}
