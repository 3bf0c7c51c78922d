/*
 * Calls finishBenefits with 17 in a background job, but only when the bookshelf count is non-zero;
 * an empty shelf reports success without any request.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

class FinishBenefitsWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val count = RepositoryProvider.bookshelfCount
        if (count == 0) {
            Result.success()
        } else {
            val error = RepositoryProvider.benefitsStore.finishBenefits(17)
                .ignoreElement().blockingGet()

            // ignoreElement drops the returned value, so only a reported error leads to failure.
            if (error != null) Result.failure() else Result.success()
        }
    }
}
