/*
 * A WebViewClient for the reader's web layer. When a page finishes, it mutes every video element.
 * Then, if the fragment's view and web view still exist and H5Config has a page config, it runs
 * that config's page scripts and, subject to the config's sample rate, reports the page show once.
 * When the render process dies, the web view is detached from the fragment's touch view. With
 * blockMedia set, requests whose path ends in a listed image, audio or video extension get an
 * empty response.
 */
package app.framework.common.ui.reader_group

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import group.deny.h5.H5Config
import app.script.ScriptBundle
import kotlinx.coroutines.launch

class Book(
    val fragment: WelvaNoFragment,
    val blockMedia: Boolean
) : WebViewClient() {

    fun muteVideos(view: WebView?, url: String?) {
        // onPageFinished delegates here, so the superclass callback runs through this call once
        // per finished page.
        super.onPageFinished(view, url)
        // This runs before the fragment checks in onPageFinished, so videos are muted even after
        // the fragment's view is gone; a null view skips it.
        view?.evaluateJavascript(
            """var videos = document.getElementsByTagName('video');
for (var i = 0; i < videos.length; i++) {
    videos[i].muted = true;
}""", null
        )
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        muteVideos(view, url)
        // Stops once the fragment's view is destroyed or its web view is cleared, so neither the
        // scripts nor the report touch a dead view.
        if (fragment.isViewDestroyed() || fragment.webView == null) return
        H5Config.pageConfig?.let { sampleEntity ->
            fragment.lifecycleScope.launch {
                runPageScript(sampleEntity, view)
            }
            val sampleRate = sampleEntity.sampleRate
            // sampleRate is a percentage. With 30, a draw of 31 to 100 returns early, so about 30
            // in 100 pages report; 100 skips the draw.
            if (sampleRate != 100) {
                val percentChance = (1..100).random()
                if (percentChance > sampleRate) {
                    return
                }
            }
            fragment.lifecycleScope.launch {
                // reportPageShow also checks hasSentPageShow, so repeated page loads report only
                // once.
                reportPageShow(fragment)
            }
        }
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // Returning true tells WebView the crash was handled instead of ending the app; the dead
        // view is removed from touchView so it is not used again.
        view?.let {
            fragment.binding.touchView.removeView(it)
            return true
        }
        return true
    }

    // With media blocked, image, audio and video requests get an empty response.
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        if (blockMedia) {
            val path = request?.url?.path
            when {
                // Null and empty paths get the default handling.
                path == null -> {
                    return super.shouldInterceptRequest(view, request)
                }
                path.isEmpty() -> {
                    return super.shouldInterceptRequest(view, request)
                }
                // Only the URL path is checked, ignoring case, so .PNG matches but a query such as
                // ?f=.png does not. A response with null MIME type, encoding and data serves
                // nothing.
                path.endsWith(".png", true) -> {
                    return WebResourceResponse(null, null, null)
                }

                path.endsWith(".jpg", true) -> {
                    return WebResourceResponse(null, null, null)
                }

                path.endsWith(".jpeg", true) -> {
                    return WebResourceResponse(null, null, null)
                }

                path.endsWith(".svg", true) -> {
                    return WebResourceResponse(null, null, null)
                }

                path.endsWith(".gif", true) -> {
                    return WebResourceResponse(null, null, null)
                }

                path.endsWith(".bmp", true) -> {
                    return WebResourceResponse(null, null, null)
                }

                path.endsWith(".webp", true) -> {
                    return WebResourceResponse(null, null, null)
                }

                path.endsWith(".mp4", true) -> {
                    return WebResourceResponse(null, null, null)
                }

                path.endsWith(".webm", true) -> {
                    return WebResourceResponse(null, null, null)
                }

                path.endsWith(".ogg", true) -> {
                    return WebResourceResponse(null, null, null)
                }

                path.endsWith(".mp3", true) -> {
                    return WebResourceResponse(null, null, null)
                }

                else -> {
                    return super.shouldInterceptRequest(view, request)
                }
            }
        } else {
            return super.shouldInterceptRequest(view, request)
        }
    }

    /** Runs the page scripts of [bundle] on [view] once the page has settled. */
    suspend fun runPageScript(bundle: ScriptBundle, view: WebView?) = PageFinishedScriptEvaluator(bundle, view).evaluate()
}

/** The web layer's page was shown: the reader reports its page show once. */
fun reportPageShow(fragment: WelvaNoFragment) {
    if (!fragment.hasSentPageShow) fragment.reportPageShow()
}
