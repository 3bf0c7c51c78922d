package org.spongycastle.math.ec.custom.sec

import android.content.Context
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import util.DisplayUtils

/** The app's image and size helpers. */
object GlideHelpers {
    /** Glide's requests for [context]. */
    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)

    /** Glide's requests for [fragment]'s lifecycle. */
    @JvmStatic
    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)

    /** [dp] in pixels. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = DisplayUtils.dpToPx(dp)
}
