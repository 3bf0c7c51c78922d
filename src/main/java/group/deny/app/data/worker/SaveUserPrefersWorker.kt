/*
 * Saves the preference array from the input key "extra_prefers" through the preferences repository
 * and waits on the call. It returns failure if an error comes back, and success otherwise.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

class SaveUserPrefersWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork() = coroutineScope {
        val prefers =
            inputData.getIntArray("extra_prefers")
                ?: intArrayOf()
        val result = RepositoryProvider.getPreferences().saveUserReadingPrefers(prefers)
            .ignoreElement().blockingGet()
        result?.run { Result.failure() } ?: Result.success()
    }
}
