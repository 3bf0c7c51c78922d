package sources

/** Gives the context that a component was set up with. */
interface ContextSource {
    fun zza_5(): Any?
}
