/*
 * Clears the session, then updates the given book ids for the current user in the database with
 * type.
 */
package com.elritix.data

class StoreIdsAction(
    val repository: BookDataRepository,
    val type: Int,
    val ids: IntArray
) : io.reactivex.functions.Action {
    override fun run() {
        repository.coreStore.clearSession()
        val coreStore = repository.coreStore
        coreStore.database.updateBooks(ids, coreStore.getUserId(), type)
    }
}
