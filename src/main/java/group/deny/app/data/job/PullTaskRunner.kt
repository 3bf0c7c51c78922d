/*
 * A job condition that runs the history or shelf pull job for modes 0 and 1. Any other mode pushes
 * pending shelf operations to the cloud shelf, blocking the calling thread, and the check fails
 * only if the sync returns an error.
 */
package group.deny.app.data.job

import group.deny.english.injection.RepositoryProvider

class PullTaskRunner(val mode: Int) : JobCondition {
    override fun isSatisfied(): Boolean = when (mode) {
        // Modes 0 and 1 are the history and shelf pull jobs.
        0 -> BookHistoryPullJob().runJob()
        1 -> BookshelfPullJob().runJob()
        else -> {
            var satisfied = true
            // With a zero count or no pending operations, nothing syncs and the check passes.
            if (RepositoryProvider.bookshelfCount > 0) {
                val repository = RepositoryProvider.bookStore
                val operations = repository.getShelfOperations()
                if (operations.isNotEmpty()) {
                    val addShelfIdList = ArrayList<Int>()
                    val deleteShelfIdList = ArrayList<Int>()
                    operations.forEach {
                        when (it.action) {
                            // Action 0 queues an add and action 1 a delete; other actions are
                            // skipped.
                            0 -> addShelfIdList += it.bookId
                            1 -> deleteShelfIdList += it.bookId
                        }
                    }
                    // On completion, DeferredTask mode 0 deletes the first pending operation.
                    val error = repository.syncCloudShelf(addShelfIdList.toIntArray(), deleteShelfIdList.toIntArray())
                        .doOnComplete(DeferredTask(repository, operations, 0))
                        .blockingGet()
                    if (error != null) {
                        error.printStackTrace()
                        satisfied = false
                    }
                }
            }
            satisfied
        }
    }
}
