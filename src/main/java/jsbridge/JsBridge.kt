package jsbridge

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import app.web.ReaderExitListener
import app.web.WebFragmentUpdate
import net.lorrefen.foxnovel.billing.SingleBillDelegateFragment
import org.json.JSONArray

/**
 * The "AndroidProxy" object that ExtenalWebFragment adds to pages of the app's own hosts
 * (assets/interactor_proxy.js is the page side). callback receives the sku of a purchase that the
 * page waits on; the fragment answers it through JsDelegate.callback once the sku is paid. host
 * is the page's fragment, which the members reach on the main thread (a page calls them on the
 * WebView's own thread).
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

    /** The page asks to buy [sku]: the app's one-product purchase runs in the page's fragment. */
    @JavascriptInterface
    fun purchase(sku: String) {
        val fragment = host?.fragmentRef?.value ?: return
        Handler(Looper.getMainLooper()).post {
            callback?.invoke(sku)
            val manager = fragment.childFragmentManager
            val delegate = manager.findFragmentByTag("PaymentDialogFragment") as SingleBillDelegateFragment?
                ?: SingleBillDelegateFragment().also { manager.beginTransaction().add(it, "PaymentDialogFragment").commitNow() }
            delegate._viewModel.purchase(sku, delegate.selectedPlatform!!)
        }
    }
}
