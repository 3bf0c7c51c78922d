package net.lorrefen.foxnovel.widgets

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs an image for a backdrop: it is shrunk to an eighth of its size and drawn back up with
 * filtering, which smears its detail.
 */
class BlurTransformation(context: Context) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val small = Bitmap.createScaledBitmap(toTransform, (toTransform.width / 8).coerceAtLeast(1), (toTransform.height / 8).coerceAtLeast(1), true)
        return Bitmap.createScaledBitmap(small, outWidth, outHeight, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray())
    }

    override fun equals(other: Any?) = other is BlurTransformation

    override fun hashCode() = ID.hashCode()

    private companion object {
        const val ID = "net.lorrefen.foxnovel.widgets.BlurTransformation"
    }
}
