package config

/**
 * Client facts sent with every API request; RepositoryProvider fills them in at start.
 */
object AppInfo {
    var appVersion: String = ""
    var userAgent: String = ""
    var deviceId: String = ""
    var language: String = ""
    var timezone: String = ""
    var operatorInfo: String = ""
    var channel: String = ""
    var fc: String = ""
    var mediaSource: String = ""
    var buildChannel: String = ""
}
