/*
 * Reapplies immersive full-screen system UI flags to a view each time it gains focus.
 */
package net.lorrefen.foxnovel.app.reader

import android.view.View

class ReaderFocusListener(val fragment: ReaderFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // Go back to full screen while the settings panel is hidden.
            if (!fragment.binding.settingView.isShown) {
                // The flags are ORed onto the current value so other bits stay set.
                // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again. The
                // LAYOUT flags keep content laid out as if the bars were gone.
                view!!.systemUiVisibility = view.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
        }
    }
}
