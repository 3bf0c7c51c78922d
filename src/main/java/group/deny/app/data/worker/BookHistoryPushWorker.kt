/*
 * Sorts the stored history operations into a save list and a delete list, then sends both at once
 * and waits on the result; both requests run even when a list is empty, so the local clear depends
 * only on neither call failing.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.feedback.data.ApiStatus
import group.deny.app.data.job.ClearReadHistoryAction
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Single

/**
 * Sends the local reading positions to the cloud history and deletes the cloud entries that have
 * none; once both calls succeed, the local read history is cleared.
 */
class BookHistoryPushWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    override fun doWork(): Result {
        val repository = RepositoryProvider.bookStore
        val saved = arrayListOf<String>()
        val deleted = arrayListOf<String>()
        repository.getHistoryOperations().forEach {
            // A book 7 read to chapter 12 at offset 340 is sent as "7_12_340"; chapter 0 or a
            // negative offset puts "7" on the delete list.
            if (it.chapterId > 0 && it.offset >= 0) saved.add("${it.bookId}_${it.chapterId}_${it.offset}")
            else deleted.add(it.bookId.toString())
        }
        // An empty list skips its request with a ready status, so zip still gets two values to
        // combine.
        val error = Single.zip(
            if (saved.isEmpty()) Single.just(ApiStatus(0, "", "", 0)) else repository.saveCloudHistory(saved).map { ApiStatus(0, "", "", 0) },
            if (deleted.isEmpty()) Single.just(ApiStatus(0, "", "", 0)) else repository.deleteCloudHistory(deleted).map { ApiStatus(0, "", "", 0) },
            BookHistoryMergeFunction(1)
        )
            .doOnSuccess(ClearReadHistoryAction(repository))
            .ignoreElement()
            .blockingGet()
        // blockingGet gives the Completable's error, or null once the clear has run.
        return if (error != null) Result.failure() else Result.success()
    }
}
