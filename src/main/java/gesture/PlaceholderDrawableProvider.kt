package gesture

import android.content.Context
import android.graphics.drawable.Drawable

/** Gives the drawable shown while a cover or avatar loads. */
interface PlaceholderDrawableProvider {
    fun getPlaceholderDrawable(context: Context, forAvatar: Boolean): Drawable
}
