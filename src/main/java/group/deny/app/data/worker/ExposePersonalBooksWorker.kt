/*
 * Sends a list of book ids to the server as a background job. It first builds an MD5 token from
 * the install id, a fixed string and the current time on the IO dispatcher. It then passes the
 * ids, the cached section, that time and the token to exposeBooks and turns the outcome into a
 * work result.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import device.InstallIdHelper
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * 上报ID
 */
class ExposePersonalBooksWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    private var authToken: String = ""
    private var timestamp: Long = System.currentTimeMillis() / 1000

    override suspend fun doWork(): Result = coroutineScope {
        // A missing "extra_books" entry sends an empty id array instead of failing the job.
        val bookIds = inputData.getIntArray("extra_books") ?: intArrayOf()
        val repository = RepositoryProvider.readingStore
        withContext(Dispatchers.IO) {
            try {
                val deviceId = InstallIdHelper.getInstallId(applicationContext)
                val time = System.currentTimeMillis()
                // The time stored here is in milliseconds and replaces the seconds value set at
                // construction, so the server receives the same time that went into the hash.
                timestamp = time
                authToken = AppUtils.md5(deviceId + "SALT_PLACEHOLDER" + time).orEmpty()
            } catch (e: Exception) {

                val deviceId = InstallIdHelper.getInstallId(applicationContext)
                val time = System.currentTimeMillis()
                timestamp = time
                authToken = AppUtils.md5(deviceId + "SALT_PLACEHOLDER" + time).orEmpty()
            }
        }
        val section = repository.coreStore.cache.getSection()
        val error = repository.coreStore.network.api.exposeBooks(
            section.toString(),
            bookIds,
            timestamp,
            authToken
        ).blockingGet()
        // The blocking call hands back the error or null instead of throwing, so any reported
        // error ends the job with a failure, which WorkManager does not retry.
        if (error != null)
            Result.failure()
        else
            Result.success()
    }
}
