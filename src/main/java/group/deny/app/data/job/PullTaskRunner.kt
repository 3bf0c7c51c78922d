package group.deny.app.data.job

import com.google.firebase.messaging.i_2
import group.deny.ad.admob.CallbackAdapter
import group.deny.english.injection.RepositoryProvider
import app.feedback.data.ApiStatus
import io.reactivex.internal.operators.single.e_2
import io.reactivex.internal.operators.single.f
import ne.Single2

/**
 * Mode 0 syncs read history, mode 1 pulls the cloud shelf, and any other value syncs pending shelf
 * operations. Each returns false only when its blocking chain yields an error.
 */
class PullTaskRunner(val mode: Int) : JobCondition {
    override fun isSatisfied(): Boolean = when (mode) {
        0 -> {
            var satisfied = true
            // Nothing is synced while the bookshelf count is zero, and that counts as satisfied.
            if (RepositoryProvider.getBookshelfCount() > 0) {
                val repository = RepositoryProvider.getUserStore()
                val addHistoryList = ArrayList<String>()
                val deleteHistoryList = ArrayList<String>()
                repository.getHistoryOperations().forEach {
                    // Entries without a positive chapter and position are sent as deletions by
                    // book id. The rest are sent as "bookId_chapterId_position", e.g. book 12,
                    // chapter 3, position 40 gives "12_3_40".
                    if (it.chapterId <= 0 || it.position <= 0) {
                        deleteHistoryList += it.bookId.toString()
                    } else {
                        addHistoryList += "${it.bookId}_${it.chapterId}_${it.position}"
                    }
                }
                // An empty list is replaced by an already-completed status, so the zip still emits
                // without a network call.
                val saveHistory =
                    if (addHistoryList.isEmpty()) Single2.just(ApiStatus(0, "", "", 0)) else repository.saveCloudHistory(addHistoryList)
                val deleteHistory =
                    if (deleteHistoryList.isEmpty()) Single2.just(ApiStatus(0, "", "", 0)) else repository.deleteCloudHistory(deleteHistoryList)
                val zipped = Single2.zip(saveHistory, deleteHistory, i_2(24))
                val afterSuccess = f(zipped, CallbackAdapter(15, `BookHistoryPullJob$runJob$throwable$2`(repository)), 0)
                val afterError = e_2(afterSuccess, CallbackAdapter(16, `BookHistoryPullJob$runJob$throwable$3`(repository)), 1)
                val filtered = io.reactivex.internal.operators.maybe.b_2(
                    afterError,
                    CallbackAdapter(17, `BookHistoryPullJob$runJob$throwable$4`.INSTANCE)
                )
                val completed = io.reactivex.internal.operators.maybe.e_2(
                    filtered,
                    CallbackAdapter(18, `BookHistoryPullJob$runJob$throwable$5`(repository))
                )
                // Blocks the calling thread until the chain ends; a non-null result is the error.
                val error = io.reactivex.internal.operators.completable.c_2(completed, 2).blockingGet()
                if (error != null) {
                    error.printStackTrace()
                    satisfied = false
                }
            }
            satisfied
        }
        1 -> {
            var satisfied = true
            if (RepositoryProvider.getBookshelfCount() > 0) {
                val repository = RepositoryProvider.getUserStore()
                val operations = repository.getShelfOperations()
                val addShelfIdList = ArrayList<Int>()
                val deleteShelfIdList = ArrayList<Int>()
                operations.forEach {
                    // Actions other than 0 and 1 go into neither list.
                    when (it.action) {
                        0 -> addShelfIdList += it.bookId
                        1 -> deleteShelfIdList += it.bookId
                    }
                }
                // The pull is made even when both id arrays are empty.
                val pulled = repository.pullCloudShelf(addShelfIdList.toIntArray(), deleteShelfIdList.toIntArray())
                val filtered = io.reactivex.internal.operators.maybe.b_2(
                    pulled,
                    CallbackAdapter(19, `BookshelfPullJob$runJob$throwable$1`.INSTANCE)
                )
                val updated = io.reactivex.internal.operators.maybe.e_2(
                    filtered,
                    CallbackAdapter(20, `BookshelfPullJob$runJob$throwable$2`(repository))
                )
                val processed = e_2(updated, CallbackAdapter(21, `BookshelfPullJob$runJob$throwable$3`(operations, repository)), 1)
                if (io.reactivex.internal.operators.completable.c_2(processed, 2).blockingGet() != null) {
                    satisfied = false
                }
            }
            satisfied
        }
        else -> {
            var satisfied = true
            if (RepositoryProvider.getBookshelfCount() > 0) {
                val repository = RepositoryProvider.getUserStore()
                val operations = repository.getShelfOperations()
                // Unlike mode 1, no call is made when there are no pending operations.
                if (operations.isNotEmpty()) {
                    val addShelfIdList = ArrayList<Int>()
                    val deleteShelfIdList = ArrayList<Int>()
                    operations.forEach {
                        when (it.action) {
                            0 -> addShelfIdList += it.bookId
                            1 -> deleteShelfIdList += it.bookId
                        }
                    }
                    // On completion, DeferredTask mode 0 removes the shelf operation for the first
                    // entry's id.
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
