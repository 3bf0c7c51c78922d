package com.elritix.data.search

import com.elritix.data.SearchDataRepository
import group.deny.english.injection.RepositoryProvider

/** The search store RepositoryProvider builds: b the search cache, c the search API holder, d the search database source. */
class SearchStore(@JvmField val kind: Int) {
    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    @JvmField
    var d: Any? = null
}

/** The search repository over the app's core store (its search API and search history). */
@Suppress("UNUSED_PARAMETER")
fun SearchRepository(store: SearchStore): SearchDataRepository = SearchDataRepository(RepositoryProvider.store)

typealias SearchRepository = SearchDataRepository
