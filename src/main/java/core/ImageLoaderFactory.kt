package core

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** The app's Firebase event logger, which FoxnovelApp keeps in com.bumptech.glide.EventLoggers.firebaseLogger. */
class ImageLoaderFactory(private val firebase: FirebaseAnalytics) {
    /** Callers reach the logger under this name too. */
    val analytics: ImageLoaderFactory get() = this

    fun logEvent(params: Bundle?, name: String) = firebase.logEvent(name, params)

    companion object {
        fun create(context: Context) = ImageLoaderFactory(FirebaseAnalytics.getInstance(context))
    }
}
