/*
 * Reports the bookshelf count with a day timestamp to the book store as a WorkManager job, and
 * skips the request when the count is not positive.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

private val readingReportDoWorkBlock: suspend CoroutineScope.() -> ListenableWorker.Result = {
    val count = RepositoryProvider.bookshelfCount
    if (count <= 0) {
        Result.success()
    } else {
        val now = System.currentTimeMillis()
        // Dividing by 1000 turns milliseconds into seconds so the value fits the Int passed below,
        // for example 1,700,000,000,000 ms becomes 1,700,000,000.
        val todayTs = AppUtils.toDayStartMillis(now) / 1000L
        val data = RepositoryProvider.bookStore.report(
            count, todayTs.toInt(), true
        ).ignoreElement().blockingGet()
        // A non-null error from blockingGet marks the job failed.
        if (data != null) {
            Result.failure()
        } else {
            Result.success()
        }
    }
}

class ReadingReportWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope(readingReportDoWorkBlock)
}
