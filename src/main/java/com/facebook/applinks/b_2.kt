package com.facebook.applinks

/** The comment store: a_4 holds the local comment cache, b the API client, c the local data source. */
class b_2(val kind: Int) {
    var a_4: Any? = null
    var b: Any? = null
    var c: Any? = null
}
