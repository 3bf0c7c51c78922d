/*
 * Draws one frame of a slide or fade flip from the two page bitmaps and the drag edge x. Without a
 * moving second page only the page underneath is drawn. Mode 1 shifts both pages right by x; any
 * other mode fades the moving page in over the still one. drawTool is reused only when its type
 * matches the mode.
 */
package xd

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

/**
 * mode 1 (with a Matrix): slide, both pages move together; mode 0 (with a Paint): fade, the
 * moving page's opacity follows its edge.
 */
class TransformPageAnimation(val mode: Int) : PageAnimation() {
    var drawTool: Any? = null

    override fun draw(canvas: Canvas, first: Bitmap?, second: Bitmap?, x: Float, y: Float, moving: Boolean) {
        if (!moving || second == null) {
            first?.let { canvas.drawBitmap(it, 0f, 0f, null) }
            return
        }
        val width = canvas.width.toFloat()
        if (mode == 1) {
            val matrix = drawTool as? Matrix ?: Matrix()
            first?.let {
                matrix.setTranslate(x, 0f)
                canvas.drawBitmap(it, matrix, null)
            }
            matrix.setTranslate(x - width, 0f)
            canvas.drawBitmap(second, matrix, null)
        } else {
            val paint = drawTool as? Paint ?: Paint()
            first?.let { canvas.drawBitmap(it, 0f, 0f, null) }
            // Opacity is the edge's clamped share of the width: on a 1080-wide canvas x = 540
            // gives 255 × 0.5 = 127.5, cut to alpha 127. An x past either edge gives 0 or 255.
            paint.alpha = (255 * (x / width).coerceIn(0f, 1f)).toInt()
            canvas.drawBitmap(second, 0f, 0f, paint)
            // Reset so that a Paint kept in drawTool is opaque again for its next use.
            paint.alpha = 255
        }
    }
}
