package app.framework.common.ui.reader_group.widgets.blurview

import android.content.Context
import android.graphics.Bitmap

/** Blurs a bitmap into another of the same size once prepared for it. */
interface BlurEngine {
    fun prepare(context: Context?, bitmap: Bitmap, radius: Float): Boolean

    fun blur(source: Bitmap, dest: Bitmap)

    fun destroy()
}
