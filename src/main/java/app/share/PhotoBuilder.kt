/*
 * Copies a share photo's extra bundle and fields into this holder.
 */
package app.share

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import com.facebook.share.model.SharePhoto
import app.net.request.AbstractHolder

class PhotoBuilder(kind: Int) : AbstractHolder(kind) {

    @JvmField
    var bitmap: Bitmap? = null

    @JvmField
    var imageUrl: Uri? = null

    @JvmField
    var userGenerated: Boolean = false

    @JvmField
    var caption: String? = null

    fun readFrom(content: SharePhoto?) {
        // A null photo leaves every field unchanged, and keys already in the payload bundle are
        // overwritten by the photo's.
        if (content != null) {
            (payload as Bundle).putAll(content.a)
            bitmap = content.b
            imageUrl = content.c
            userGenerated = content.d
            caption = content.e
        }
    }
}
