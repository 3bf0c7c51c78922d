/*
 * Fetches the reader switches from the benefits store as a WorkManager job and caches their
 * enabled flags as booleans in a preferences store. The writes sit inside doOnSuccess, so they run
 * only when the request succeeds and finish before blockingGet returns.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import dao.ErrorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

private val readerRewardSwitchDoWorkBlock: suspend CoroutineScope.() -> ListenableWorker.Result = {
    val data = RepositoryProvider.benefitsStore.getReaderRewardSwitch()
        .doOnSuccess {
            // Cache each reader switch locally
            val rewardSwitch = it.rewardSwitch
            val editor = ErrorLogger.mPreferences2.edit()
            editor.putBoolean("reader_reward_switch", rewardSwitch.enabled)
            // apply saves in the background, so the value may reach disk after the worker has
            // reported its result.
            editor.apply()
            val similarSwitch = it.similarSwitch
            val editor2 = ErrorLogger.mPreferences2.edit()
            editor2.putBoolean("reader_similar_switch", similarSwitch.enabled)
            editor2.apply()
            val adsSwitch = it.adsSwitch
            val editor3 = ErrorLogger.mPreferences2.edit()
            editor3.putBoolean("reader_ads_switch", adsSwitch.enabled)
            editor3.apply()
        }
        .ignoreElement()
        .blockingGet()
    if (data != null) {
        Result.failure()
    } else {
        Result.success()
    }
}

class ReaderRewardSwitchWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope(readerRewardSwitchDoWorkBlock)
}
