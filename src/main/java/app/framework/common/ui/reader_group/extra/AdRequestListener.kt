/*
 * Refreshes the reader home page's mask blur view when a Glide bitmap load ends, whether it
 * succeeds or fails; both kind branches do the same thing.
 */
package app.framework.common.ui.reader_group.extra

import android.graphics.Bitmap
import app.binding.ReaderHomePageLayoutBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target as LoadTarget

class AdRequestListener(
    val holder: ReaderHomePageLayoutBinding,
    val kind: Int
) : RequestListener<Bitmap> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: LoadTarget<Bitmap>, isFirstResource: Boolean): Boolean {
        when (kind) {
            0 -> holder.maskBlurView.refresh()
            else -> holder.maskBlurView.refresh()
        }
        // Returning false leaves the failure to Glide, so the target's own failure handling still
        // runs.
        return false
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: LoadTarget<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean = when (kind) {
        0 -> {
            holder.maskBlurView.refresh()
            // False lets Glide hand the bitmap to the target as usual; the refresh runs before the
            // target receives it.
            false
        }
        else -> {
            holder.maskBlurView.refresh()
            false
        }
    }
}
