package group.deny.app.reader

import android.graphics.Bitmap

/** Draws a chapter's pages that hold no text: the cover, or the unlock page with [unlockView]. */
interface PageRenderTarget {
    val unlockView: UnlockItem?

    fun render(bitmap: Bitmap)

    fun onBitmap(bitmap: Bitmap) = render(bitmap)
}
