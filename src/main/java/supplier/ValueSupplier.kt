package supplier

/** Hands out the value it holds. */
interface ValueSupplier {
    fun get(): Any?
}
