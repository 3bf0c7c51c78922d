/*
 * Feeds the WebView's loading progress and page titles into the hosting fragment's progress bar,
 * toolbar and view model. Updates are skipped once the fragment's view or activity is gone.
 */
package net.lorrefen.foxnovel.app.web

import android.util.Patterns
import android.webkit.WebChromeClient
import android.webkit.WebView

import java.util.regex.Matcher

class ExternalWebChromeClient(private val fragment: ExtenalWebFragment) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        if (fragment.isViewDestroyed()) return
        // At 100 the bar keeps its last value, and the view client hides it when the page
        // finishes.
        if (newProgress!= 100) {
            fragment.binding!!.progressBar.progress = newProgress
        }
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
        if (fragment.activity == null) return
        val matcher: Matcher = Patterns.WEB_URL.matcher(title)
        // Titles that match a web URL are skipped, so the toolbar and view model keep the last
        // title that was not a URL.
        if (!matcher.matches()) {
            fragment.binding!!.toolbar.title = title
            fragment.viewModel.title.value = title
        }
    }
}
