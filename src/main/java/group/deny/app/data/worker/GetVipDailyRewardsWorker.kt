/*
 * Fetches the user's daily reward in a background job and returns it as text under "OUTPUT_STR",
 * with name and value separated by a space. It fails when the bookshelf count is zero or below,
 * when the user is not VIP, or when the request errors and no reward is captured.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.elritix.data.RewardsDataRepository
import group.deny.english.injection.RepositoryProvider

/**
 * VIP奖励
 */
class GetVipDailyRewardsWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val count = RepositoryProvider.bookshelfCount
        if (count <= 0) {
            return Result.failure()
        }
        val repository = RewardsDataRepository(RepositoryProvider.store)

        // blockingFirst holds the worker until the first VIP info is emitted.
        val vipInfo = RepositoryProvider.getNotificationStore().getUserVIPDetailInfo().blockingFirst()
        var outputData: Data? = null
        if (vipInfo.isVip) {
            repository.getUserDailyRewards()
                .doOnSuccess {
                    val a2 = "${it.name} ${it.value}"
                    outputData = workDataOf("OUTPUT_STR" to a2)
                }
                .ignoreElement()
                .blockingGet()
            outputData?.let { return Result.success(it) }
        }
        return Result.failure()
    }
}
