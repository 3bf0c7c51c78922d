/*
 * Opens the stored URL through the app whenever the "deeplink" preference changes.
 */
package net.lorrefen.foxnovel

import android.content.SharedPreferences

class DeepLinkPreferenceListener(private val app: FoxnovelApp) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        if (KEY == key) {
            // A removed or null value leads to no call.
            val url = preferences?.getString(key, null)

            url?.let {
                app.openFirebaseDeeplink(it)
            }
        }
    }

    companion object {
        const val KEY = "deeplink"
    }
}
