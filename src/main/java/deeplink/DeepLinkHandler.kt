package deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import net.lorrefen.foxnovel.R

/**
 * Opens a link inside the app. The app's own links (navigation_uri_scheme://navigation_uri_host/...)
 * go to the screen whose NAVIGATION filter takes them; a web link opens in the in-app web page.
 * False when no screen takes the link, and callers then fall back (most open login with the link).
 */
class DeepLinkHandler {
    fun handle(context: Context, url: String?, source: String = "other"): Boolean =
        Companion.handle(context, url, source)

    companion object {
        const val ACTION_NAVIGATION = "elritix.intent.action.NAVIGATION"

        fun handle(context: Context, url: String?, source: String = "other"): Boolean {
            if (url.isNullOrBlank()) return false
            var uri = Uri.parse(url.trim())
            if (uri.scheme == "http" || uri.scheme == "https") {
                uri = Uri.Builder().scheme(context.getString(R.string.navigation_uri_scheme))
                    .authority(context.getString(R.string.navigation_uri_host))
                    .appendQueryParameter("url", url.trim()).build()
            }
            // A link without a path names its screen by its first query parameter: ?url= opens a
            // web page (/url), ?keyword= a search (/keyword).
            if (uri.path.isNullOrEmpty() || uri.path == "/") {
                uri.queryParameterNames.firstOrNull()?.let { uri = uri.buildUpon().path(it).build() }
            }
            val intent = Intent(ACTION_NAVIGATION, uri).addCategory(Intent.CATEGORY_DEFAULT)
                .setPackage(context.packageName).putExtra("source_page", source)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (intent.resolveActivity(context.packageManager) == null) return false
            context.startActivity(intent)
            return true
        }
    }
}
