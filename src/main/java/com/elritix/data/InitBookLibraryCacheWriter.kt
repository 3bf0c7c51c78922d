/*
 * Stores fetched library books in two steps. It first inserts them as book infos, then runs a
 * BookInsertTask in one AppDatabase transaction, given their ids, the coreStore balance and 0.
 */
package com.elritix.data

import androidx.databinding.WorkManagerHelper
import com.elritix.data.database.AppDatabase
import com.elritix.data.database.BookInsertTask
import com.elritix.data.network.model.BookModel

private class InitBookLibraryCacheWriter(
    private val repository: RecommendDataRepository
) : (List<BookModel>) -> Unit {
    override fun invoke(list: List<BookModel>) {
        // This plain insert runs before, and outside, the transaction.
        repository.coreStore.database.insertBooks(list.map { WorkManagerHelper.toBookInfo(it) }, true)
        val database = repository.coreStore.database
        (database.provider.db as AppDatabase)
            .runInTransaction(BookInsertTask(list.map { it.id }, database, repository.coreStore.balance, 0))
    }
}
