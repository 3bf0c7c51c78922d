package group.deny.common

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/** Binds the advertising id and the analytics distinct id to this install on the server. */
class BindAppIdWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // Without an advertising id an empty one is sent.
        val idfa = try {
            AdvertisingIdClient.getAdvertisingIdInfo(applicationContext).id
        } catch (e: Exception) {
            null
        }
        val repository = RepositoryProvider.shelfStore
        val error = repository.bindAppId(idfa, repository.coreStore.getDistinctId(), null).ignoreElement().blockingGet()
        if (error != null) Result.failure() else Result.success()
    }
}
