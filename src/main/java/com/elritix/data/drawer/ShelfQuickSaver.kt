/*
 * Caches a shelf-quick list per user. The list is written as JSON, using the generated adapter and
 * the serializer of the repository store's local cache, and a write time goes under the same key.
 */
package com.elritix.data.drawer

import com.elritix.data.drawer.network.model.ShelfQuickListModel
import com.elritix.data.drawer.network.model.ShelfQuickListModelJsonAdapter
import store.BaseStore

class ShelfQuickSaver(
    private val repo: DrawerDataRepository,
    private val userId: Int
) :
    (ShelfQuickListModel) -> Unit {

    override fun invoke(listModel: ShelfQuickListModel) {
        val local = repo.store.local
        // The userId makes the key per user; user 42 gives "shelf_quick:42", and its time goes
        // under "shelf_quick:42:time" in the shared BaseStore instance, not in local.
        val key = "shelf_quick:$userId"
        local.putString(key, ShelfQuickListModelJsonAdapter(local.cache.serializer).toJson(listModel))
        // remember when the shelf data was cached
        BaseStore.getInstance().putLong(System.currentTimeMillis(), "$key:time")
    }

}
