package shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/** A guide hole: a rectangle with the given corner radius. */
class RectShape(val cornerRadius: Float) {
    fun draw(canvas: Canvas, rect: RectF, paint: Paint) = canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
}
