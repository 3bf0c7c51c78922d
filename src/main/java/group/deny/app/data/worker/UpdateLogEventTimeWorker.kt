/*
 * Writes the current wall-clock time in milliseconds under the "log_event_time" cache key, then
 * reports success.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider

/** Stores the time of the latest logged event run. */
class UpdateLogEventTimeWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    override fun doWork(): Result {
        // This putLong takes the value first and the key second.
        RepositoryProvider.readingStore.coreStore.cache.putLong(System.currentTimeMillis(), "log_event_time")
        return Result.success()
    }
}
