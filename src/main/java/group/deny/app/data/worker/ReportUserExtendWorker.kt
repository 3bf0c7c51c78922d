/*
 * Passes the Int stored under the input key "userLength" to the notification store's setUserExtend
 * call and waits on it. A returned error maps to failure, and completion maps to success.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Completable
import kotlinx.coroutines.coroutineScope

class ReportUserExtendWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val result = RepositoryProvider.getNotificationStore()
            .setUserExtend(inputData.keyValueMap.get("userLength") as Int)
            .resolveCompletableErrors()
        // A non-null Throwable means failure. This worker never returns retry.
        result?.run { Result.failure() } ?: Result.success()
    }
}

/** The call's error, or null once it completed. */
private fun Completable.resolveCompletableErrors(): Throwable? = blockingGet()
