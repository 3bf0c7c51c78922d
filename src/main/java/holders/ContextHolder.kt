package holders

/** Holds the context that a component was set up with. */
interface ContextHolder {
    val context: Any?
}
