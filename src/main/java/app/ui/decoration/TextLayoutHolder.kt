/*
 * Holds layout, offset and highlighted-span state for one TextView, and sends the view's touch
 * events to a LinkTouchHandler.
 */
package app.ui.decoration

import android.text.Layout
import android.widget.TextView
import android.text.style.ClickableSpan as CatalogAdapter
import android.view.MotionEvent
import decoration.ColorClickableSpan as HighlightCatalogAdapter
import link.LinkTouchHandler

class TextLayoutHolder(val view: TextView) {
    var layout: Layout? = null
    var offsetX = 0f
    var offsetY = 0f
    var highlight: CatalogAdapter? = null

    /**
     * Only an active highlight is cleared, and the view is redrawn only when that state changes. A
     * highlight of another ClickableSpan type throws on the cast.
     */
    fun clearHighlight() {
        val current = highlight as HighlightCatalogAdapter?
        if (current != null && current.active) {
            current.active = false
            highlight = null
            view.invalidate()
        }
    }

    private val touchHandler = LinkTouchHandler(view)

    /** Taps on the view's link spans: pressed on down, clicked on up. */
    fun onTouch(event: MotionEvent): Boolean = touchHandler.onTouchEvent(event)
}
