/*
 * Caches a read-history seed. Every book in the RecommendModel is paired with a new
 * BookExtensionModel, and the list is stored as JSON under a key scoped by the coreStore balance.
 */
package com.elritix.data

import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.BookAndExtensionModel
import com.elritix.data.network.model.BookExtensionModel
import com.elritix.data.network.model.RecommendModel
import json.serializeList

private class ReadLogCacheWriter(
    private val repository: RecommendDataRepository
) : (RecommendModel) -> Unit {
    override fun invoke(model: RecommendModel) {
        val cache = repository.coreStore.cache
        val balance = repository.coreStore.balance
        cache.putString(
            key = "init_read_history_$balance",
            value = (cache.store as CacheClient).serializer.serializeList(
                clazz = BookAndExtensionModel::class.java,
                list = (model.books.map {
                    // Each extension takes the book's id, the current time in whole seconds and
                    // the balance, with the other arguments fixed. For example, balance 42 gives
                    // the key init_read_history_42.
                    BookAndExtensionModel(
                        book = it,
                        bookExt = BookExtensionModel(
                            it.id, 0, 1, 0, "", System.currentTimeMillis() / 1000,
                            false, false, balance, false, "", ""
                        )
                    )
                })
            )
        )
    }
}
