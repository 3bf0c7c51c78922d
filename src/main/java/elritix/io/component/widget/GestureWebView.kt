package elritix.io.component.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.webkit.WebView
import gesture.MultiGestureListener

/**
 * A web view that turns a touch that barely moves into a click (through MultiGestureListener
 * kind 2), at most once per second.
 */
class GestureWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    var lastClickTime = 0L
    private val detector = GestureDetector(context, MultiGestureListener(this, 2))

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }
}
