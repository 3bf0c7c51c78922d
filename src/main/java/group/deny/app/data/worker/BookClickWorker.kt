/*
 * Passes the click properties in the input data to the click report request, waits for it and maps
 * its outcome to a WorkManager result.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/** Reports a recommended book's click (book_id, page, section, trace_id, recommend_id). */
class BookClickWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // Every input pair goes to the request unchanged; ignoreElement drops the response, so
        // only success or error is kept.
        val error = RepositoryProvider.readingStore.coreStore.network.api.reportBookClick(inputData.keyValueMap as Map<String, Any>)
            .ignoreElement().blockingGet()
        // Null means the report completed; an error fails the work, and failure is not retried.
        if (error != null) Result.failure() else Result.success()
    }
}
