package app.framework.common.ui.reader_group.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** The bookmark mark of a page: [decorationImage] drawn over the bounds the page view gives it. */
class BookmarkDrawable(val decorationImage: Drawable?) : Drawable() {
    override fun draw(canvas: Canvas) {
        val image = decorationImage ?: return
        image.bounds = bounds
        image.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {
        decorationImage?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        decorationImage?.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
