package androidx.work.impl.model

/** The user-action store: b holds the remote source (the API client), c the local source (the show-time database). */
class e_2(val kind: Int, val flag: Boolean) {
    var b: Any? = null
    var c: Any? = null
}
