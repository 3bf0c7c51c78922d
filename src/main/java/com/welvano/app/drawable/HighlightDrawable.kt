/*
 * Fills its whole bounds with a fixed translucent colour, building a new paint on every draw.
 */
package com.welvano.app.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

abstract class HighlightDrawable : Drawable() {
    override fun draw(canvas: Canvas) {
        // The fill covers exactly the area last given to setBounds.
        val rect = bounds
        val mPain = Paint().apply {
            color = Color.parseColor("#6633B5E5")
        }
        canvas.drawRect(rect, mPain)
    }

    override fun setAlpha(alpha: Int) {
        Paint().apply {
            color = Color.parseColor("#6633B5E5")
            setAlpha(alpha)
        }
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        Paint().apply {
            color = Color.parseColor("#6633B5E5")
            this.colorFilter = colorFilter
        }
        invalidateSelf()
    }

    /**
     * TRANSLUCENT because the colour's alpha byte is below full.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
