package net.lorrefen.foxnovel

import com.appsflyer.deeplink.DeepLinkListener
import com.facebook.applinks.AppLinkData
import com.appsflyer.deeplink.DeepLinkResult

import java.net.URLDecoder

class AppDeepLinkListener(private val app: FoxnovelApp) : AppLinkData.CompletionHandler, DeepLinkListener {
    /** A Facebook deferred app link opens like the other deferred links, marked ddl_type_fb. */
    override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
        val target = appLinkData?.targetUri ?: return
        app.lifecycleRegistry.postValue(
            target.buildUpon()
                .appendQueryParameter("auto_add_library", "true")
                .appendQueryParameter("ddl_type", "ddl_type_fb")
                .build()
        )
    }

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
