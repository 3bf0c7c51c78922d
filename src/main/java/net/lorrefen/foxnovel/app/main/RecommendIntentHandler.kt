/*
 * Handles a deferred deep-link URI by reporting its ndl_ parameters and then routing by its
 * ddl_type query value. Firebase links run at most once while the activity's pendingInit flag
 * stays set, and fall back to the login screen when no handler takes them. OneLink and Facebook
 * links go straight to DeepLinkHandler. A null URI does nothing.
 */
package net.lorrefen.foxnovel.app.main

import android.content.Intent
import android.net.Uri
import androidx.databinding.WorkManagerHelper
import deeplink.DeepLinkHandler
import group.deny.app.analytics.SensorsAnalytics
import net.lorrefen.foxnovel.FoxnovelApp
import net.lorrefen.foxnovel.app.login.LoginActivity

class RecommendIntentHandler(
    private val activity: MainActivity,
    private val app: FoxnovelApp,
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        // The app's lifecycleRegistry reset at the end runs for every non-null URI, whatever its
        // ddl_type.
        uri?.let { data ->
            val dataMap = linkedMapOf<String, String>()
            val parameterKey = data.queryParameterNames
            parameterKey.forEach {
                // Only ndl_-prefixed keys with non-blank values are kept, in query order; for
                // ?ndl_a=1&ndl_b=&x=2 the map is {ndl_a=1}.
                if (it.startsWith("ndl_")) {
                    val parameterValue = data.getQueryParameter(it)
                    if (!parameterValue.isNullOrBlank()) {
                        dataMap[it] = parameterValue
                    }
                }
            }
            WorkManagerHelper.enqueueAdCovertReport(dataMap)
            val sourceType = data.getQueryParameter("ddl_type") ?: ""

            // A missing or unmatched ddl_type only triggers the report and the registry reset.
            when (sourceType) {
                "ddl_type_firebase" -> {
                    // Setting pendingInit to true inside this branch blocks later Firebase links
                    // until something clears it.
                    if (!activity.pendingInit) {
                        SensorsAnalytics.trackDeferDeeplink("google", dataMap)
                        activity.saveChannelOnce("gads")
                        activity.pendingInit = true
                        // A false result from handle means the link was not taken, so the user is
                        // sent to login with the URI attached.
                        if (!DeepLinkHandler().handle(activity, data.toString(), "ddl_google")) {
                            val referUrl = data.getQueryParameter("refer") ?: ""
                            var sourcePage = "gads"
                            // A non-blank refer parameter replaces the default "gads" source page.
                            if (!referUrl.isBlank()) {
                                sourcePage = referUrl
                            }
                            val intent = Intent(activity, LoginActivity::class.java)
                            intent.putExtra("source_page", sourcePage)
                            intent.putExtra("login_uri", data.toString())
                            activity.startActivity(intent)
                        }
                    }
                }
                "ddl_type_onelink" -> {
                    DeepLinkHandler().handle(activity, data.toString(), "ddl_onelink")
                }
                "ddl_type_fb" -> {
                    activity.saveChannelOnce("fbads")
                    SensorsAnalytics.trackDeferDeeplink("facebook", dataMap)
                    // Only this branch catches exceptions from handle; the other two branches let
                    // them propagate.
                    try {
                        DeepLinkHandler().handle(activity, data.toString(), "ddl_onelink")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            app.lifecycleRegistry.setValue(null)
        }
    }
}
