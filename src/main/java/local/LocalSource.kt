package local

/** A store's local side: source holds the database holder it reads. */
class LocalSource(@JvmField val kind: Int) {
    @JvmField
    var source: Any? = null
}
