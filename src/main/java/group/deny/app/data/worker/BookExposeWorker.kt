/*
 * Sends the input data as an exposure report in one blocking request and turns its outcome into a
 * WorkManager result.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/** Reports a recommended book's exposure, with the properties in the input data. */
class BookExposeWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // The request gets the whole input map unchanged, and this worker's thread waits here
        // until the request ends.
        val error = RepositoryProvider.readingStore.coreStore.network.api.reportBookExpose(inputData.keyValueMap as Map<String, Any>)
            .ignoreElement().blockingGet()
        // blockingGet gives the error, or null on completion; an error ends the work as failure,
        // with no retry.
        if (error != null) Result.failure() else Result.success()
    }
}
