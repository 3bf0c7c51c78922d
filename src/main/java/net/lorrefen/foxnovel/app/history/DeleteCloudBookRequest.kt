/*
 * Asks the repository to delete cloud history for the constructor's book ids, sent as strings. The
 * set passed to invoke is ignored.
 */
package net.lorrefen.foxnovel.app.history

import io.reactivex.Single as BookListSingle

class DeleteCloudBookRequest(
    private val viewModel: HistoryRemoteViewModel,
    private val bookIds: Set<Int>
) : (Set<Int>) -> BookListSingle<*> {
    override fun invoke(p1: Set<Int>): BookListSingle<*> {
        return viewModel.bookRepository.deleteCloudHistory(bookIds.map { it.toString() })
    }
}
