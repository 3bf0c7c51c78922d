/*
 * Reads an id array from the input data, makes one account store call with it, and waits on that
 * call to turn its outcome into a WorkManager result.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/** Removes the books in "book_ids" from the update reminders. */
class DeleteReminderBookWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // A missing key gives an empty array, so the call still runs, with no ids.
        val bookIds = inputData.getIntArray("book_ids") ?: intArrayOf()
        val error = RepositoryProvider.accountStore.removeReminderBook(bookIds).ignoreElement().blockingGet()
        // Null means completion; an error fails the work without a retry.
        if (error != null) Result.failure() else Result.success()
    }
}
