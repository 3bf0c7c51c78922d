package androidx.work.impl.model

/**
 * The preference store RepositoryProvider builds: b holds the remote side (the ApiService holder),
 * c the local cache. kind tags the store, as the other store holders do.
 */
class c_2(@JvmField val kind: Int) {
    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null
}
