package com.elritix.data

import com.elritix.data.network.model.BookModel
import io.reactivex.Single as BookListSingle

private class InitBookLibraryBookListSource(
    private val repository: RecommendDataRepository
) : (List<Int>) -> BookListSingle<List<BookModel>> {
    /**
     * The ids go to the network request as an IntArray.
     */
    override fun invoke(it: List<Int>): BookListSingle<List<BookModel>> {
        return repository.coreStore.network.getBookList(it.toIntArray())
    }
}
