/*
 * Makes one blocking splash request on the worker's thread and maps its outcome to a WorkManager
 * result.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/** Pulls the splash activity that the next launch shows. */
class SplashActWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // ignoreElement drops the response; blockingGet then gives the error, or null on success.
        val error = RepositoryProvider.benefitsStore.requestSplashActOperation().ignoreElement().blockingGet()
        // An error fails the work, and failure is not retried.
        if (error != null) Result.failure() else Result.success()
    }
}
