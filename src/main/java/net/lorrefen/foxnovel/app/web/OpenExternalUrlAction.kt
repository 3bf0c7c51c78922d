/*
 * Opens the stored URL through WebScreenLauncher with the fragment's context when invoked.
 */
package net.lorrefen.foxnovel.app.web

import net.lorrefen.foxnovel.reflect.WebScreenLauncher

class OpenExternalUrlAction(private val fragment: ExtenalWebFragment, private val url: String) :
    () -> Unit {
    override fun invoke() {
        WebScreenLauncher.openUrl(fragment.requireContext(), url)
    }
}
