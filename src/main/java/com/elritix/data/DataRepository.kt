package com.elritix.data

import io.reactivex.Single

/** A source that answers one page of items for a key. */
interface DataRepository {
    fun request(key: String?, filter: Any?, page: Int, count: Int): Single<*>
}
