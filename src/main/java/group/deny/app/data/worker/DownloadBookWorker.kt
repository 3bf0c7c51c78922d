/*
 * Chooses one of two download Completables from the input flags, then blocks until the chosen one
 * ends and maps its outcome to a WorkManager result.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/**
 * Downloads the chapters of "book_id": with "subscribe_only" only the subscribed ones, else the
 * whole book.
 */
class DownloadBookWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // A missing id reads as 0 and is passed on as is.
        val bookId = inputData.getInt("book_id", 0)
        val repository = RepositoryProvider.bookStore
        // A missing flag reads as false, so the whole book is downloaded.
        val download = if (inputData.getBoolean("subscribe_only", false)) {
            // The subscribed chapter ids are fetched first; flatMapCompletable starts their
            // download only after that Single succeeds, and an error of either step ends the
            // chain.
            repository.getSubscriptionChapterIds(bookId)
                .flatMapCompletable { repository.downloadChapters(bookId, it.chapterIds.toIntArray()) }
        } else {
            repository.downloadBookChapters(bookId)
        }
        // blockingGet gives the error, or null on completion.
        if (download.blockingGet() != null) Result.failure() else Result.success()
    }
}
