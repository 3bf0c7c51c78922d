package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/** Loads and caches the new-user recommendations on a first launch, forcing a refresh. */
class NewUserRecommendWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val error = RepositoryProvider.rankStore.getRecommendWithCache(1, null).ignoreElements().blockingGet()
        if (error != null) Result.failure() else Result.success()
    }
}
