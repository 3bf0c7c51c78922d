package com.google.android.material.internal

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat

/**
 * action picks what to do: 0 shows the soft keyboard for view, and any other value rewrites view's system UI
 * flags.
 */
class SystemUiRunnable(
    @JvmField val action: Int,
    @JvmField val view: View
) : Runnable {

    override fun run() {
        when (this.action) {
            // Shows the soft keyboard for the view.
            0 -> {
                // The !! throws if the service is not available.
                ContextCompat.getSystemService(view.context, InputMethodManager::class.java)!!.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
            // Lays the view out behind the system bars and brings the navigation and status bars back.
            else -> {
                @Suppress("DEPRECATION")
                view.systemUiVisibility = (view.systemUiVisibility or
                        (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)) and
                        (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN).inv()
            }
        }
    }
}
