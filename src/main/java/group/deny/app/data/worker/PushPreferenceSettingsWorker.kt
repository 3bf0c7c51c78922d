/*
 * Passes three preference values from the input data, with the current user id, to the preference
 * store, waits for the call and maps its outcome to a WorkManager result.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/** Saves the preference settings in the input data on the server and in the cache. */
class PushPreferenceSettingsWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // Missing notification or privacy keys go on as null, while a missing system switch
        // becomes an empty string, not the "1" that the sync worker uses.
        val error = RepositoryProvider.getPreferences().savePreferenceSetting(
            inputData.getString("notification"),
            inputData.getString("system_notification") ?: "",
            inputData.getString("privacy"),
            RepositoryProvider.getUserId()
        ).ignoreElement().blockingGet()
        // An error fails the work, with no retry.
        if (error != null) Result.failure() else Result.success()
    }
}
