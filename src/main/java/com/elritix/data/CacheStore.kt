package com.elritix.data

import com.elritix.data.cache.CacheClient
import com.elritix.data.network.NetworkClient

/** The network client and the key-value cache that VipDataRepository and IssueReportDataRepository use. */
class CacheStore(val apiClient: NetworkClient, val blockListCache: BlockListCache)

/** JSON entries kept under plain keys in the cache client's store. */
class BlockListCache(val store: CacheClient) {
    fun put(key: String, value: String) = store.putString(key, value)
}
