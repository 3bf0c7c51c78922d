/*
 * Gives the API base URL, read again from ServerConfig on each access.
 */
package config

object ApiConfig {
    val apiUrl: String
        get() = ServerConfig.baseUrl
}
