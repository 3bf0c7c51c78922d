/*
 * Sends pending bookshelf additions and removals to the cloud and, when the cloud returns books,
 * loads their shelf data in one batch. The chain is blocked on, and runJob returns true only when
 * it ends without an error.
 */
package group.deny.app.data.job

import group.deny.english.injection.RepositoryProvider

class BookshelfPullJob : BackgroundJob {
    override fun runJob(): Boolean {
        // No books on the shelf means the job succeeds without contacting the cloud.
        if (RepositoryProvider.bookshelfCount <= 0) {
            return true
        }
        val repository = RepositoryProvider.bookStore
        val ops = repository.getShelfOperations()
        val validRecords = arrayListOf<Int>()
        val invalidRecords = arrayListOf<Int>()
        // Split the pending shelf operations by their action code
        ops.forEach {
            // Action 0 goes to the first array and action 1 to the second; any other action code
            // is dropped.
            if (it.action == 0) {
                validRecords.add(it.bookId)
            } else if (it.action == 1) {
                invalidRecords.add(it.bookId)
            }
        }
        val throwable = repository
            .pullCloudShelf(
                validRecords.toIntArray(),
                invalidRecords.toIntArray()
            )
            .filter { it.isNotEmpty() }
            .flatMapSingle {
                return@flatMapSingle repository.getBookBatchShelf(it.map { book -> book.id }.toIntArray(), true)
            }
            .doAfterSuccess {
                // Runs only when the cloud returned books and the batch fetch succeeded, since
                // filter ends the chain early on an empty result.
                if (ops.isNotEmpty()) {
                    repository.deleteShelfOp(ops.first().id.toInt())
                }
            }
            .ignoreElement()
            .blockingGet()
        return throwable == null
    }
}
