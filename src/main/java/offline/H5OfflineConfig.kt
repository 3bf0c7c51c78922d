package offline

import android.content.Context

/**
 * Where the offline web package comes from. The request headers are read from config.AppInfo,
 * which holds the same values as the ones handed in here.
 */
object H5OfflineConfig {
    lateinit var context: Context
    var baseUrl: String = ""
    var domainWhiteList: List<String> = emptyList()

    @Suppress("UNUSED_PARAMETER")
    fun init(
        context: Context,
        baseUrl: String,
        channel: String,
        deviceId: String,
        domainWhiteList: List<String>,
        lang: String,
        operator: String,
        timezone: String,
        ua: String
    ) {
        this.context = context.applicationContext
        this.baseUrl = baseUrl
        this.domainWhiteList = domainWhiteList
    }
}
