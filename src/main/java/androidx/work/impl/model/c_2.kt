package androidx.work.impl.model

/**
 * The preference store RepositoryProvider builds: b holds the remote side (the ApiService holder),
 * c the local cache. kind tags the store, as the other store holders do.
 */
class c_2(@JvmField val kind: Int) : q3.c_2 {
    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    /** Kind 19: the transition that [outer] built, wrapping the one its factory gave ([inner]); flag as given. */
    constructor(outer: Any?, kind: Int, inner: Any?, flag: Boolean) : this(kind) {
        b = outer
        c = inner
    }
}
