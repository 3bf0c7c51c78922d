/*
 * Stores fetched bookshelf books in two steps. It inserts them as book infos, then runs a
 * BookInsertTask in one AppDatabase transaction, given the converted book infos rather than ids,
 * the coreStore balance and 1.
 */
package com.elritix.data

import androidx.databinding.WorkManagerHelper
import com.elritix.data.database.AppDatabase
import com.elritix.data.database.BookInsertTask
import com.elritix.data.network.model.BookModel

private class InitBookshelfCacheWriter(
    private val repository: RecommendDataRepository
) : (List<BookModel>) -> Unit {
    override fun invoke(list: List<BookModel>) {
        repository.coreStore.database.insertBooks(list.map { WorkManagerHelper.toBookInfo(it) }, true)
        val database = repository.coreStore.database
        (database.provider.db as AppDatabase).runInTransaction(
            BookInsertTask(list.map { WorkManagerHelper.toBookInfo(it) }, database, repository.coreStore.balance, 1)
        )
    }
}
