/*
 * Span whose click handler acts on a LoginFragment: link type 0 opens the privacy URL, and every
 * other type toggles isSignIn and refreshes the fragment's texts.
 */
package net.lorrefen.foxnovel.app.login

import android.view.View
import config.Constants
import net.lorrefen.foxnovel.reflect.WebScreenLauncher
import decoration.DecorationSpan

class LoginLinkSpan(val fragment: LoginFragment, start: Int, end: Int, val linkType: Int) : DecorationSpan(start, end) {
    override fun onClick(widget: View) {
        val f = fragment
        when (linkType) {
            0 -> WebScreenLauncher.openUrl(f.requireContext(), Constants.URL_PRIVACY)
            1 -> {
                // Toggle first so updateTexts reads the new mode.
                f.isSignIn = !f.isSignIn
                f.updateTexts()
            }
            else -> {
                f.isSignIn = !f.isSignIn
                f.updateTexts()
            }
        }
    }
}
