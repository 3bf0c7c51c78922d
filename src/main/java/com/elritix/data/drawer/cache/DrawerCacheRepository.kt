package com.elritix.data.drawer.cache

import store.BaseStore

/** A local store (the drawer's or the preferences' cache) under the name the data sources hold it by. */
class DrawerCacheRepository<C : BaseStore>(val cache: C) {
    fun putString(key: String, value: String) = cache.putString(key, value)
}
