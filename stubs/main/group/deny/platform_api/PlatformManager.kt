// Stand-in for the push platform layer (Firebase Cloud Messaging, Huawei Push): no push service
// runs here, so a token arrives only when a test hands one in through deliverToken.
package group.deny.platform_api

import android.content.Context

object PlatformManager {
    private var callback: ((platform: String, token: String) -> Unit)? = null

    fun init(context: Context) {}

    fun setPlatformInitCallback(context: Context, callback: (platform: String, token: String) -> Unit) {
        this.callback = callback
    }

    /** Delivers a push token as the named platform ("Google", "Huawei") would. */
    fun deliverToken(platform: String, token: String) {
        callback?.invoke(platform, token)
    }
}
