/*
 * Claims the VIP daily reward in a background job and returns it as "id,name,count" under
 * "OUTPUT_STR". Unlike GetVipDailyRewardsWorker, it does not check VIP status first. It fails on a
 * bookshelf count of zero or below, or when no reward is captured.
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
class GetVipDailyRewardsWorkerFox(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val count = RepositoryProvider.bookshelfCount
        if (count <= 0) {
            return Result.failure()
        }

        val repository = RewardsDataRepository(RepositoryProvider.store)
        var outputData: Data? = null
        repository.getVipDailyRewards()
            .doOnSuccess {
                val a2 = "${it.id},${it.name},${it.count}"
                outputData = workDataOf("OUTPUT_STR" to a2)
            }
            .ignoreElement()
            .blockingGet()
        // This runs whether or not the request succeeded, because blockingGet hands back the error
        // instead of throwing. The current time is stored under a key that includes the balance.
        RepositoryProvider.shelfStore.coreStore.run {
            val balance = getBalance()
            cache.putLong(
                System.currentTimeMillis(),
                "last_got_vip_rewards_time:$balance"
            )
        }
        outputData?.let { return Result.success(it) }
        return Result.failure()
    }
}
