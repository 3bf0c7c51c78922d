package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/** Adds the book in "book_id" to the default shelf; the registry runs it only when online. */
class AddToBookshelfWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val error = RepositoryProvider.categoryStore.addToDefaultLibrary(inputData.getInt("book_id", 0)).blockingGet()
        if (error != null) Result.retry() else Result.success()
    }
}
