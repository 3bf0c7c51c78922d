package com.facebook.applinks

/** The comment store: cache holds the local comment cache, api the API client, local the local data source. */
class CommentStore(val kind: Int) {
    var cache: Any? = null
    var api: Any? = null
    var local: Any? = null

    /** The store as the play-core module builds it: cache, api and local given in that order (kind 0). */
    constructor(a: Any?, b: Any?, c: Any?) : this(0) {
        cache = a
        api = b
        local = c
    }
}
