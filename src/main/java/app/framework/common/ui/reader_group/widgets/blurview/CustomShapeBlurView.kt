package app.framework.common.ui.reader_group.widgets.blurview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/** The frosted mask over the book detail's cover backdrop; its look comes from its background. */
class CustomShapeBlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private var overlayColor = 0

    /** The colour laid over the backdrop (the reader darkens it when the cover fails to load). */
    fun setOverlayColor(color: Int) {
        overlayColor = color
        invalidate()
    }

    /** Redraws the mask after the image under it changed. */
    fun refresh() = invalidate()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (overlayColor != 0) canvas.drawColor(overlayColor)
    }
}
