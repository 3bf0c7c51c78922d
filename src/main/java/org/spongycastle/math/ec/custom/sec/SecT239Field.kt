package org.spongycastle.math.ec.custom.sec

import android.content.Context
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import util.DisplayUtils

/** The app's image and size helpers that the shrinker put under this name. */
object SecT239Field {
    /** Glide's requests for [context]. */
    @JvmStatic
    fun v3(context: Context): RequestManager = Glide.with(context)

    /** Glide's requests for [fragment]'s lifecycle. */
    @JvmStatic
    fun x3(fragment: Fragment): RequestManager = Glide.with(fragment)

    /** [dp] in pixels. */
    @JvmStatic
    fun e1(dp: Int): Int = DisplayUtils.dpToPx(dp)
}
