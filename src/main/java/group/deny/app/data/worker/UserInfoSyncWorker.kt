package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/** Fetches the user from the server and stores it, so balance and VIP state are current. */
class UserInfoSyncWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val error = RepositoryProvider.getNotificationStore().getUserInfo().ignoreElement().blockingGet()
        if (error != null) Result.failure() else Result.success()
    }
}
