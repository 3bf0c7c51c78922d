/*
 * Makes one blocking shield list request and turns its outcome into a WorkManager result.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/** Fetches and stores the user's shield list. */
class ShieldChapterWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // blockingGet gives the Completable's error, or null when it completes.
        val error = RepositoryProvider.getNotificationStore().getUserShieldList().blockingGet()
        // An error fails the work without a retry.
        if (error != null) Result.failure() else Result.success()
    }
}
