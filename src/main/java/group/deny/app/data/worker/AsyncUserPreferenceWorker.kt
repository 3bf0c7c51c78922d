package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/**
 * Brings the user's preference settings from the server into the cache, with the system
 * notification switch of the input data ("1" when it is missing).
 */
class AsyncUserPreferenceWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val error = RepositoryProvider.getPreferences()
            .getPreferenceSetting(RepositoryProvider.getUserId(), inputData.getString("system_notification") ?: "1")
            .ignoreElement().blockingGet()
        if (error != null) Result.failure() else Result.success()
    }
}
