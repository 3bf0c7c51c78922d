/*
 * Adds to BaseStore a Moshi serializer that is built on first use, with no custom adapters.
 */
package com.elritix.data.searchcache

import com.squareup.moshi.Moshi
import net.lorrefen.foxnovel.FoxnovelApp
import store.BaseStore

class CacheClient(context: FoxnovelApp) : BaseStore(context) {
    val serializer: Moshi by lazy {
        Moshi.Builder()
            .build()
    }
}
