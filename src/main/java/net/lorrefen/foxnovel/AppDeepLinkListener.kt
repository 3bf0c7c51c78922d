package net.lorrefen.foxnovel

import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult

import java.net.URLDecoder

class AppDeepLinkListener(private val app: FoxnovelApp) : com.facebook.applinks.a_2, DeepLinkListener {
    override fun onDeepLinking(result: DeepLinkResult) {
        result.deepLink?.let { deepLink ->
            // check if is deferred deep link (user came by clicking link and did not use the app yet)
            val afDDL = deepLink.getStringValue("af_ddl") ?: ""
            val isDeferred = deepLink.isDeferred ?: false
            val deepLinkValue = deepLink.deepLinkValue ?: ""
            val mediaSource = deepLink.mediaSource ?: ""
            deepLink.mediaSource

            // deepLinkValue wins; af_ddl is used only when it is empty and the link is deferred,
            // and is URL-decoded first. Absent fields default to empty strings and false.
            if (deepLinkValue.isNotEmpty()) {
                // DeepLink is not empty!
                app.openOneLinkUrl(deepLinkValue, mediaSource, isDeferred)
            } else if (afDDL.isNotEmpty() && isDeferred) {
                app.openOneLinkUrl(URLDecoder.decode(afDDL, "UTF-8"), mediaSource, true)
            }
        }
    }
}
