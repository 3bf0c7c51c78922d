package com.google.android.material.internal

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat

/**
 * a picks the action: 0 shows the soft keyboard for b, and any other value rewrites b's system UI
 * flags.
 */
class m_2(
    @JvmField val a: Int,
    @JvmField val b: View
) : Runnable {

    override fun run() {
        when (this.a) {
            // Shows the soft keyboard for the view.
            0 -> {
                // Flag 1 is SHOW_IMPLICIT. The !! throws if the service is not available.
                ContextCompat.getSystemService(b.context, InputMethodManager::class.java)!!.showSoftInput(b, 1)
            }
            // Lays the view out behind the system bars and brings the navigation and status bars back.
            else -> {
                @Suppress("DEPRECATION")
                b.systemUiVisibility = (b.systemUiVisibility or
                        (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)) and
                        (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN).inv()
            }
        }
    }
}
