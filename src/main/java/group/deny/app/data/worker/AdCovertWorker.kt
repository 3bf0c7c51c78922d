/*
 * Hands the worker's whole input data to the ad conversion report request and turns its outcome
 * into a WorkManager result.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/** Reports the install's ad conversion parameters (the ndl_ link parameters and isEmptyReport). */
class AdCovertWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // Each key and value goes to the request as it stands, and the call blocks this worker's
        // thread until the Completable ends.
        val error = RepositoryProvider.readingStore.coreStore.network.api.reportAdCovert(inputData.keyValueMap as Map<String, Any>)
            .ignoreElement().blockingGet()
        // blockingGet gives the error, or null on completion; an error ends the work as failure,
        // which WorkManager does not retry.
        if (error != null) Result.failure() else Result.success()
    }
}
