package jsbridge

import android.content.Context

/**
 * The "AndroidProxy" object that ExtenalWebFragment adds to pages of the app's own hosts
 * (assets/interactor_proxy.js is the page side). callback receives the key of a request that the
 * page waits on; the fragment answers it through JsDelegate.callback.
 */
class JsBridge(val context: Context) {
    var callback: ((Any) -> Unit)? = null
}
