/*
 * Pushes local reading-history operations to the cloud, then pulls the cloud's history book ids,
 * stores them locally and fetches shelf data for those books. Uploads and remote deletes run
 * together through zip, and each reply is mapped to a placeholder status, so only their errors
 * matter. The whole chain is blocked on, so runJob returns only after every step ends, and false
 * means one of them failed.
 */
package group.deny.app.data.job

import app.feedback.data.ApiStatus
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class BookHistoryPullJob : BackgroundJob {
    override fun runJob(): Boolean {
        // With no books counted on the shelf, nothing is synced and the job reports success.
        if (RepositoryProvider.bookshelfCount <= 0) {
            return true
        }

        val repository = RepositoryProvider.bookStore
        val localHistory = repository.getHistoryOperations()

        val validRecords = arrayListOf<String>()
        val invalidRecords = arrayListOf<String>()

        // Records with a chapter and a position are uploaded, all others are deleted remotely
        localHistory.forEach {
            val chapterId = it.chapterId
            val bookId = it.bookId
            if (chapterId > 0 && it.offset > 0) {
                // Each entry is encoded as bookId_chapterId_offset, so book 7, chapter 12, offset
                // 340 gives "7_12_340".
                validRecords.add("${bookId}_${it.chapterId}_${it.offset}")
            } else {
                invalidRecords.add(bookId.toString())
            }
        }

        // An empty list is replaced by an immediate placeholder, so zip still has two sources and
        // no request is sent for that side.
        val throwable = Single.zip(
            if (validRecords.isEmpty()) Single.just(ApiStatus(0, "", "", 0)) else repository.saveCloudHistory(
                validRecords
            ).map { ApiStatus(0, "", "", 0) },
            if (invalidRecords.isEmpty()) Single.just(ApiStatus(0, "", "", 0)) else repository.deleteCloudHistory(
                invalidRecords
            ).map { ApiStatus(0, "", "", 0) },
            BiFunction<ApiStatus, ApiStatus, ApiStatus> { saved, _ -> saved }
        )
            .flatMap { repository.getCloudHistoryBookIds() }
            .doAfterSuccess { repository.saveHistoryBookIds(it) }
            .filter { it.isNotEmpty() }
            .flatMapSingle { repository.getBookBatchShelf(it.toIntArray(), false) }
            .ignoreElement()
            .blockingGet()

        // blockingGet on the Completable yields the error or null, so null means success; an empty
        // id list skips the batch fetch and still counts as success.
        if (throwable != null) {
            throwable.printStackTrace()
            return false
        }
        return true
    }

}
