package elritix.io.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that keeps its own scroll inside a scrolling parent: while a touch starts on it
 * and it can scroll along its layout's direction, the parents don't take the gesture.
 */
class NestedScrollableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) {
            val lm = layoutManager
            val canScroll = if (lm != null && lm.canScrollHorizontally()) {
                canScrollHorizontally(1) || canScrollHorizontally(-1)
            } else {
                canScrollVertically(1) || canScrollVertically(-1)
            }
            parent?.requestDisallowInterceptTouchEvent(canScroll)
        }
        return super.onInterceptTouchEvent(e)
    }
}
