package inject

/** Gives the value of an injected binding; never null. */
interface ValueProvider {
    fun get(): Any
}
