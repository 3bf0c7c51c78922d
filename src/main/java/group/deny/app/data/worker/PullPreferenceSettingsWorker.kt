/*
 * Reads the notification permission state on each run, sends it with the user id to the preference
 * store, and turns the call's outcome into a WorkManager result.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/**
 * Pulls the user's preference settings and caches them; the system notification switch goes along
 * as "1" or "0".
 */
class PullPreferenceSettingsWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // Checked at run time, so a switch changed in system settings since the last run is sent;
        // with notifications blocked the value is "0".
        val systemNotification = if (NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()) "1" else "0"
        val error = RepositoryProvider.getPreferences()
            .getPreferenceSetting(RepositoryProvider.getUserId(), systemNotification)
            .ignoreElement().blockingGet()
        // An error fails the work, and failure is not retried.
        if (error != null) Result.failure() else Result.success()
    }
}
