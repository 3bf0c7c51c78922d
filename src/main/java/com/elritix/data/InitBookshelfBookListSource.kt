package com.elritix.data

import kotlin.collections.g0_2
import io.reactivex.Single as BookListSingle

private class InitBookshelfBookListSource(
    private val repository: RecommendDataRepository
) : (List<Int>) -> BookListSingle {
    /**
     * The ids pass through g0_2.K before the network request.
     */
    override fun invoke(it: List<Int>): BookListSingle {
        return repository.coreStore.network.getBookList(g0_2.K(it))
    }
}
