package app.web

import android.os.Bundle
import net.lorrefen.foxnovel.app.web.ExtenalWebFragment
import org.json.JSONObject

/**
 * The web page's bridge to its fragment: the tasks it posts (events, menus, title bar, login, pay)
 * reach the fragment through fragmentRef, which is cleared once the fragment is gone.
 */
class ReaderExitListener(fragment: ExtenalWebFragment) {
    var fragmentRef: Lazy<ExtenalWebFragment>? = lazyOf(fragment)

    companion object {
        /** The page's JSON parameter object as a Bundle of strings; text that is not a JSON object gives an empty Bundle. */
        fun parseParams(params: String): Bundle {
            val bundle = Bundle()
            val json = runCatching { JSONObject(params) }.getOrNull() ?: return bundle
            for (key in json.keys()) {
                bundle.putString(key, json.opt(key)?.toString())
            }
            return bundle
        }
    }
}
