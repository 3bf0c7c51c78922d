package xd

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix

/** Vertical flip: the moving page is pulled up or down over the page underneath, following the drag's y. */
class CurlPageAnimation : PageAnimation() {
    var matrix: Matrix = Matrix()

    override fun draw(canvas: Canvas, first: Bitmap?, second: Bitmap?, x: Float, y: Float, moving: Boolean) {
        first?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        if (moving && second != null) {
            matrix.setTranslate(0f, y - canvas.height)
            canvas.drawBitmap(second, matrix, null)
        }
    }
}
