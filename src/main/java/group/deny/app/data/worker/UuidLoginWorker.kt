package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import device.InstallIdHelper
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/**
 * Signs the device in by its install id. The token hashes the install id, the salt and the time
 * that goes with it, as the expose report does.
 */
class UuidLoginWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val time = System.currentTimeMillis()
        val authToken = AppUtils.md5(InstallIdHelper.getInstallId(applicationContext) + "SALT_PLACEHOLDER" + time) ?: ""
        val error = RepositoryProvider.libraryStore
            .loginWithUUID(RepositoryProvider.getUserId().toInt(), time, authToken)
            .ignoreElement().blockingGet()
        if (error != null) Result.failure() else Result.success()
    }
}
