package config

/**
 * The one base URL of the backend; the system property "foxnovel.server" overrides it (tests and
 * the start command point it at the backend stand-in on 127.0.0.1).
 */
object ServerConfig {
    val baseUrl: String
        get() = System.getProperty("foxnovel.server") ?: "http://127.0.0.1:8090/"
}
