/*
 * Drives a WebView for ExtenalWebFragment, switching the progress bar and status layout as pages
 * start, finish or fail. Requests to whitelisted hosts whose last path segment ends in a listed
 * suffix may be answered locally, either from the bundled interactor_proxy.js asset or from cached
 * files looked up through AssetPaths. Anything not answered that way falls back to the network.
 * Every link click is consumed: schemes not starting with http go to an external ACTION_VIEW
 * intent, and web links load through the fragment. After each page finishes, device and app
 * details are passed to the page through JsDelegate.
 */
package net.lorrefen.foxnovel.app.web

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import app.web.JsDelegate

import fileutil.fileKey

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.TimeZone

import org.json.JSONException
import org.json.JSONObject

import webbridge.InterceptRules
import webcache.AssetPaths
import webcache.HostWhitelist

class ExternalWebViewClient(private val fragment: ExtenalWebFragment) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        // Runs before the destroyed-view check, so the page receives the app info even when the
        // bar can no longer be updated.
        injectAppInfo(view, url)
        if (fragment.isViewDestroyed()) return
        fragment.binding!!.progressBar.visibility = View.GONE
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (fragment.isViewDestroyed()) return
        // Clears any error layout left by an earlier failed load, then restarts the bar from zero.
        fragment.statusLayoutHelper.showContent()
        fragment.binding!!.progressBar.run {
            visibility = View.VISIBLE
            progress = 0
        }
    }

    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        if (!fragment.isAdded) return
        fragment.binding!!.progressBar.visibility = View.GONE
        // Swaps the content for the error layout, which onPageStarted swaps back on the next load.
        fragment.statusLayoutHelper.showError()
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // Reduces the request to its URL string, so both overloads make the same decision.
        return shouldInterceptRequest(view, request.url.toString())
    }

    /**
     * Runs for every resource the page requests; returning the base result lets the WebView fetch
     * the resource normally.
     */
    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
        val start = System.currentTimeMillis()
        InterceptRules.suffixes.let {
            // Only http and https URLs are candidates; data:, file: and other schemes pass
            // through.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                return super.shouldInterceptRequest(view, url)
            }
            val host = Uri.parse(url).host
            if (host == null) {
                return super.shouldInterceptRequest(view, url)
            } else {
                // This is a substring match, so an entry like example.com also matches
                // cdn.example.com.
                val isMatchedHost = HostWhitelist.hosts.any { host.contains(it) }
                if (!isMatchedHost) return super.shouldInterceptRequest(view, url)
            }
        }
        // Keeps the last path segment only when it ends with a listed suffix. With suffix .js,
        // /a/b/app.js gives app.js and /a/b/page gives null. The query string is not part of the
        // segment.
        val path = Uri.parse(url).lastPathSegment?.let {
            var tmp: String? = null
            for (regex in InterceptRules.suffixes) {
                if (it.endsWith(regex)) {
                    tmp = it
                    break
                }
            }
            tmp
        }

        if (path.isNullOrEmpty()) {
            return super.shouldInterceptRequest(view, url)
        }


        // The proxy script comes from the app's assets before the cached file map is consulted.
        if (path == "interactor_proxy.js") {
            var intentStream: InputStream? = null
            InterceptRules.suffixes.apply {
                try {
                    intentStream = view.context.assets.open("interactor_proxy.js")
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // If the asset cannot be opened, the stream is null and this response is still
            // returned instead of falling back to the network.
            return WebResourceResponse("text/javascript", "UTF-8", intentStream)
        }

        // An empty map means there is nothing cached to look up.
        if (AssetPaths.paths.isEmpty()) {
            return super.shouldInterceptRequest(view, url)
        }

        val segments = path.split(Regex("\\."))
        // Takes the last non-empty dot-separated piece as the extension: app.min.js gives js, and
        // a.js. splits into a, js and an empty piece, which also gives js.
        val suffix = segments.asReversed().first { it.isNotEmpty() }
        // Serve the locally cached copy of the file when one exists
        val innerPath = AssetPaths.paths[fileKey(path)]
            ?: return super.shouldInterceptRequest(view, url)

        val file = File(innerPath)

        // The map can point at a file that no longer exists; that case goes to the network.
        if (!file.exists()) {
            return super.shouldInterceptRequest(view, url)
        }

        val getFileTime = System.currentTimeMillis()

        // Opening can still fail after the exists check, in which case the stream is null.
        val stream: InputStream? = try {
            FileInputStream(file)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
        }

        // Only js, css and html files are served locally, with the MIME type taken from the
        // extension and the text read as UTF-8.
        return when (suffix) {
            "js" -> WebResourceResponse("text/javascript", "UTF-8", stream)
            "css" -> WebResourceResponse("text/css", "UTF-8", stream)
            "html" -> WebResourceResponse("text/html", "UTF-8", stream)
            else -> {
                // Any other extension closes the stream just opened so the file handle is
                // released, then defers to the network.
                stream?.close()
                super.shouldInterceptRequest(view, url)
            }
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        if (fragment.isViewDestroyed()) return true
        shouldOverrideUrlLoading(view, request.url.toString())
        // Always returns true, so the WebView never navigates on its own; any load is done by the
        // string overload.
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

        if (fragment.isViewDestroyed()) return true

        if (fragment.fromFeedBack) {
            // In feedback mode each navigation goes through startAfterLogin with source page h5,
            // and loading the URL is its callback.
            fragment.startAfterLogin(sourcePage = "h5") { fragment.loadUrl(url) }
            return true
        }

        // A check for http already covers https, so this branch takes schemes such as mailto: or
        // tel: and hands them to another app.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            val activity = fragment.requireContext()
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    addCategory(Intent.CATEGORY_DEFAULT)
                    data = Uri.parse(url)
                }
                activity.startActivity(intent)
            } catch (e: Exception) {
                // A failure, such as no app handling the scheme, is only logged, and the click is
                // still consumed.
                e.printStackTrace()
            }
        } else {
            // Web links load through the fragment instead of the WebView being allowed to follow
            // them.
            fragment.loadUrl(url)
        }
        return true
    }

    private fun injectAppInfo(view: WebView, url: String) {
        // Calls the base onPageFinished, because the override above does not call it.
        super.onPageFinished(view, url)
        val appName = fragment.appLabel
        val system = Build.VERSION.RELEASE
        val tz = TimeZone.getDefault()
        // Holds the time zone ID, such as Europe/Paris, not a time value.
        val localTimeStamp = tz.id
        val context = view.context
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The SIM operator code and the network country code, joined by a semicolon.
        val operator = "${tm.simOperator};${tm.networkCountryIso}"
        val deviceModel = "${Build.BRAND} ${Build.MODEL}"
        val response = JSONObject()
        try {
            response.put("version", "2.6.0")
            response.put("scheme", "foxnovelapp")
            response.put("platform", "Android")
            response.put("system", system)
            response.put("app_name", appName)
            response.put("fc", "1")
            response.put("timezone", localTimeStamp)
            response.put("operator", operator)
            response.put("device_model", deviceModel)
        } catch (e: JSONException) {
            // A failed put is only logged; the JSON still holds the keys added before it.
            e.printStackTrace()
        }

        // Passes the JSON string to the page's registerHandler on every finished load.
        JsDelegate(view).call("registerHandler", response.toString())
    }
}
