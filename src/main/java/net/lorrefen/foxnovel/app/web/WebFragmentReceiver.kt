/*
 * Handles broadcasts for an ExtenalWebFragment, with the behaviour fixed by the type given at
 * construction. For login it reloads the fragment's URL, for pay success it answers the page's
 * pending callback for the purchased sku, and for any other type it reloads the WebView. Each
 * broadcast is first passed to the Sensors Data push tracker.
 */
package net.lorrefen.foxnovel.app.web

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import org.json.JSONObject

class WebFragmentReceiver(private val fragment: ExtenalWebFragment, private val type: Int) :
    BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        when (type) {
            TYPE_LOGIN -> {
                fragment.loadUrl(fragment.mUrl)
            }
            TYPE_PAY_SUCCESS -> {
                // A broadcast without a sku extra does nothing.
                val sku = intent?.getStringExtra("sku") ?: return
                // Each sku's callback fires once, because it is removed after being answered; a
                // sku with no registered callback is ignored.
                fragment.callbackMap[sku]?.let {
                    val jsonObject = JSONObject(mapOf("sku" to sku))
                    fragment.mDelegate.callback(it, jsonObject)
                    fragment.callbackMap.remove(sku)
                }
            }
            else -> {
                if (intent != null) {
                    // A missing sender extra reads as 0, so the reload runs unless the fragment's
                    // hash code is 0.
                    val senderHashCode = intent.getIntExtra("sender", 0)
                    // Reload only when the broadcast came from another fragment
                    if (senderHashCode != fragment.hashCode()) {
                        fragment.binding!!.webView.reload()
                    }
                }
            }
        }
    }

    companion object {
        const val TYPE_LOGIN = 0
        const val TYPE_PAY_SUCCESS = 1
    }
}
