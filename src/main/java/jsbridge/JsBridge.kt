package jsbridge

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import app.web.ReaderExitListener
import app.web.WebFragmentUpdate
import org.json.JSONArray

/**
 * The "AndroidProxy" object that ExtenalWebFragment adds to pages of the app's own hosts
 * (assets/interactor_proxy.js is the page side). callback receives the key of a request that the
 * page waits on; the fragment answers it through JsDelegate.callback. host is the page's fragment,
 * which the members reach on the main thread (a page calls them on the WebView's own thread).
 */
class JsBridge(val context: Context) {
    var callback: ((Any) -> Unit)? = null
    var host: ReaderExitListener? = null

    /** The page's own menu items: a JSON array of objects with "title", "icon" and "action". */
    @JavascriptInterface
    fun setMenus(menus: String) {
        val array = JSONArray(menus)
        val items = (0 until array.length()).mapTo(ArrayList()) { ReaderExitListener.parseParams(array.getJSONObject(it).toString()) }
        host?.let { Handler(Looper.getMainLooper()).post(WebFragmentUpdate(0, it, items)) }
    }
}
