package xd

import android.graphics.Bitmap
import android.graphics.Canvas

/** Cover flip: the moving page slides over the page underneath. */
class SimplePageAnimation : PageAnimation() {
    override fun draw(canvas: Canvas, first: Bitmap?, second: Bitmap?, x: Float, y: Float, moving: Boolean) {
        first?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        if (moving && second != null) {
            canvas.drawBitmap(second, x - canvas.width, 0f, null)
        }
    }
}
