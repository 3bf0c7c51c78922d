package config

/** Fixed addresses the app opens; pages are served next to the API. */
object Constants {
    val URL_PRIVACY: String
        get() = ServerConfig.baseUrl + "privacy"
}
