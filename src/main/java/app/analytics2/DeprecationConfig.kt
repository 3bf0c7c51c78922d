package app.analytics2

/**
 * An event whose listed parameters the app settings mark deprecated.
 */
class DeprecationConfig {
    var eventName: String = ""
    var deprecateParams: ArrayList<String> = ArrayList()
}
