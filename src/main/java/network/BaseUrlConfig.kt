package network

import config.ServerConfig

object BaseUrlConfig {
    val baseUrl: String
        get() = ServerConfig.baseUrl

    /** Hosts whose pages may use the app's web bridge: the backend's own. */
    val domainWhiteList: List<String>
        get() = listOf(java.net.URI(baseUrl).host)
}
