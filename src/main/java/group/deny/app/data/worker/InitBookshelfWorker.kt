package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/** Fills the shelf of a first launch with the server's "init_bookshelf" books. */
class InitBookshelfWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val error = RepositoryProvider.rankStore.initBookLibrary().blockingGet()
        if (error != null) Result.failure() else Result.success()
    }
}
