package xd

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * Draws a page flip. [first] is the page underneath; while [moving], [second] is the page whose
 * edge is at ([x], [y]): it covers the view from its left (or top) edge up to that point.
 */
abstract class PageAnimation {
    abstract fun draw(canvas: Canvas, first: Bitmap?, second: Bitmap?, x: Float, y: Float, moving: Boolean)

    /** How far past the view's edge a finished flip moves the page (room for its shadow). */
    open fun flipOvershoot(): Int = 0

    fun getDragDistance(): Int = flipOvershoot()
}
