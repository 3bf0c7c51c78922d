package app.web

import android.webkit.WebView
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * Calls into the page's script (assets/interactor_proxy.js, which the web page loads): actions
 * picked in the app's menu, and answers to the page's earlier requests.
 */
class JsDelegate(webView: WebView) {
    val webViewRef = WeakReference(webView)

    fun sendAction(action: String?, data: JSONObject) =
        call("onAction", JSONObject.quote(action ?: ""), data.toString())

    fun callback(id: Any, data: JSONObject) = call("onCallback", JSONObject.quote(id.toString()), data.toString())

    /** Calls the page script's [name] with the given JavaScript arguments. */
    fun call(name: String, vararg args: String) {
        webViewRef.get()?.evaluateJavascript(
            "window.AndroidProxyInteractor && window.AndroidProxyInteractor.$name(${args.joinToString(",")})",
            null
        )
    }
}
