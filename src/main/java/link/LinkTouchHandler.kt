/*
 * An owning view forwards each MotionEvent to onTouchEvent. pressedSpan carries the span from down
 * to up, and its pressed state is drawn only when it is a ColorClickableSpan.
 */
package link

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import decoration.ColorClickableSpan

/**
 * Passes a TextView's taps to the ClickableSpan under the finger: the span is pressed on down and
 * clicked on up; a touch outside every span is not consumed.
 */
class LinkTouchHandler(val view: TextView) {
    private var pressedSpan: ClickableSpan? = null

    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // pressedSpan is set before setPressed so that the new span, not the old one, gets
                // marked.
                pressedSpan = spanAt(event)
                setPressed(true)
                return pressedSpan != null
            }
            MotionEvent.ACTION_UP -> {
                val span = pressedSpan
                setPressed(false)
                pressedSpan = null
                // The click fires only if the span under the finger at release is the one that was
                // pressed, so sliding off a link cancels it.
                if (span != null && span == spanAt(event)) span.onClick(view)
                return span != null
            }
            MotionEvent.ACTION_CANCEL -> {
                setPressed(false)
                pressedSpan = null
            }
        }
        // Moves and any other actions land here, and the event stream stays consumed while a span
        // is held.
        return pressedSpan != null
    }

    private fun setPressed(pressed: Boolean) {
        (pressedSpan as? ColorClickableSpan)?.let {
            it.pressed = pressed
            view.invalidate()
        }
    }

    private fun spanAt(event: MotionEvent): ClickableSpan? {
        val text = view.text as? Spanned ?: return null
        val layout = view.layout ?: return null
        // Touch coordinates become layout coordinates: with x 120, totalPaddingLeft 20 and scrollX
        // 0, the layout sees x 100.
        val x = event.x.toInt() - view.totalPaddingLeft + view.scrollX
        val y = event.y.toInt() - view.totalPaddingTop + view.scrollY
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        return text.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
    }
}
