/*
 * Registers the stored push token with the remote push API as a WorkManager job, but only when a
 * current user is found locally and converts to user info. doWork runs the shared block, which
 * waits on the network call and turns its outcome into a work result.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.elritix.data.database.AppDatabase
import group.deny.english.injection.RepositoryProvider
import dao.ErrorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

private val pushRegisterDoWorkBlock: suspend CoroutineScope.() -> ListenableWorker.Result = {
    val store = RepositoryProvider.getPushRepository().store
    val user = (store.local.databaseHolder.database as AppDatabase).userDao().getCurrentUser()
    // Only register the push id when a user is stored locally
    if (user?.let { androidx.databinding.WorkManagerHelper.toUserInfo(it) } != null) {
        val pushId = ErrorLogger.mPreferences.getString("fcm_token", "") ?: ""
        val data = store.remote.api.registerPush(pushId).ignoreElement().blockingGet()
        // blockingGet on the Completable returns the error if the call failed and null if it
        // completed, so a non-null value means failure.
        if (data != null) {
            Result.failure()
        } else {
            Result.success()
        }
    } else {
        // With no stored user there is nothing to register, so the job ends as a success rather
        // than a failure.
        Result.success()
    }
}

class PushRegisterWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope(pushRegisterDoWorkBlock)
}
