package net.lorrefen.foxnovel.app.reader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import net.lorrefen.foxnovel.app.share.ShareDialogFragment

/**
 * mode 0: reader cover, mode 1: share image.
 */
class CoverImageTarget : CustomTarget<Bitmap> {

    /**
     * Mode records which constructor ran. The casts below rely on mode 0 always pairing with
     * the second reader and mode 1 with ShareDialogFragment.
     * The second reader's branch (mode 0: its constructor and cover) is left out with it.
     */
    private val fragment: Fragment
    private val mode: Int

    /**
     * With no size given, CustomTarget uses Glide's original-size target.
     */
    constructor(fragment: ShareDialogFragment) : super() {
        this.mode = 1
        this.fragment = fragment
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        when (mode) {
            0 -> {
            }
            1 -> {
                (fragment as ShareDialogFragment).loadingDialog.dismiss()
                // The loading dialog and share fragment close first. The loaded bitmap is then
                // shared as a single photo through the Facebook share dialog.
                fragment.dismiss()
                val photo = SharePhoto.Builder().setBitmap(resource).build()
                val content = SharePhotoContent.Builder().addPhoto(photo).build()

                val shareDialog = ShareDialog(fragment)
                shareDialog.show(content, ShareDialog.Mode.AUTOMATIC)
            }
        }
    }

    private fun showPlaceholder(placeholder: Drawable?) {

    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        when (mode) {
            0 -> {
                showError(errorDrawable)
            }
            // In share mode, a failed load closes only the loading dialog and shows no share.
            1 -> {
                (fragment as ShareDialogFragment).loadingDialog.dismiss()
            }
        }
    }

    private fun showError(errorDrawable: Drawable?) {
    }

    /**
     * Neither mode has anything to release when the load is cleared.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        when (mode) {
            0 -> {
            }
            1 -> {}
        }
    }
}
