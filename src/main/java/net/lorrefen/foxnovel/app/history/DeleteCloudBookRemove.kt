/*
 * After a cloud delete, removes each book id given at construction from the library, and also
 * clears its chapter cache when deleteCache is true. The set passed to invoke is ignored.
 */
package net.lorrefen.foxnovel.app.history

class DeleteCloudBookRemove(
    private val bookIds: Set<Int>,
    private val viewModel: HistoryRemoteViewModel,
    private val deleteCache : Boolean
) : (Set<Int>) -> Unit {
    override fun invoke(p1: Set<Int>) {
        bookIds.forEach {
            viewModel.bookRepository.removeFromLibrary(it)
            if (deleteCache) {
                viewModel.bookRepository.clearChapterCache(it)
                viewModel.bookRepository.removeFromLibrary(it)
            }
        }
    }
}
