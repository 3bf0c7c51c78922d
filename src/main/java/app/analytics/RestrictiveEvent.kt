/*
 * Pairs an event name with a mutable map of restricted parameter values.
 */
package app.analytics

class RestrictiveEvent(
    internal val eventName: String,
    internal var restrictiveParams: MutableMap<String, String>
)
