package com.elritix.data.search

import com.elritix.data.SearchDataRepository
import group.deny.english.injection.RepositoryProvider

/** The search store RepositoryProvider builds: cache the search cache, remote the search API holder, local the search database source. */
class SearchStore(@JvmField val kind: Int) {
    @JvmField
    var cache: Any? = null

    @JvmField
    var remote: Any? = null

    @JvmField
    var local: Any? = null
}

/** The search repository over the app's core store (its search API and search history). */
@Suppress("UNUSED_PARAMETER")
fun SearchRepository(store: SearchStore): SearchDataRepository = SearchDataRepository(RepositoryProvider.store)

typealias SearchRepository = SearchDataRepository
