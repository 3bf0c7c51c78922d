package links

import config.ServerConfig

/** Web pages the app links to, served next to the API. */
object AppLinks {
    /** The user agreement that the agreement screen's link opens. */
    @JvmStatic
    val agreementUrl: String
        get() = ServerConfig.baseUrl + "agreement"
}
