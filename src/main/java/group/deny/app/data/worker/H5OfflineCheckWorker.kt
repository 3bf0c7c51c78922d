/*
 * Runs an H5 offline check, succeeding when H5OfflineChecker(0).check() returns true and asking
 * WorkManager to retry when it returns false or throws.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import offline.H5OfflineChecker

class H5OfflineCheckWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        // Attempts counted 0 to 3 run the check; the fifth run, with count 4, fails at once.
        if (runAttemptCount > 3) {
            return Result.failure()
        }
        return try {
            if (H5OfflineChecker(0).check()) {
                Result.success()
            } else {
                runAttemptCount
                Result.retry()
            }
        } catch (e: Throwable) {
            Result.retry()
        }
    }
}
