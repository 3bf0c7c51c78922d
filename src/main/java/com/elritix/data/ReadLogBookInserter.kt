/*
 * Inserts fetched books into the local database as book infos, passing true as the second insert
 * argument.
 */
package com.elritix.data

import androidx.databinding.WorkManagerHelper
import com.elritix.data.network.model.BookModel

private class ReadLogBookInserter(
    private val repository: RecommendDataRepository
) : (List<BookModel>) -> Unit {
    override fun invoke(list: List<BookModel>) {
        repository.coreStore.database.insertBooks(list.map { WorkManagerHelper.toBookInfo(it) }, true)
    }
}
