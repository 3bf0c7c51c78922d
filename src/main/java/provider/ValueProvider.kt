package provider

/** Provides a value on request (an injected binding's factory). */
interface ValueProvider {
    fun provide(): Any?
}
