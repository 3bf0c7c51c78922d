package com.facebook.applinks

/** The comment store: a_4 holds the local comment cache, b the API client, c the local data source. */
class b_2(val kind: Int) {
    var a_4: Any? = null
    var b: Any? = null
    var c: Any? = null

    /** The store as the play-core module builds it: a_4, b and c given in that order (kind 0). */
    constructor(a: Any?, b: Any?, c: Any?) : this(0) {
        a_4 = a
        this.b = b
        this.c = c
    }
}
