package app.util

import android.content.Context

/** Holds the application context that drawable lookups resolve against. */
object DrawableUtils {
    var context: Context? = null
        private set

    fun setup(context: Context) {
        this.context = context.applicationContext
    }
}
