/*
 * Loads the saved action-dialog data, sets its hits to the bookshelf count and stores it as the
 * application's reporter.
 */
package net.lorrefen.foxnovel.actiondialog.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.Worker
import group.deny.english.injection.RepositoryProvider
import net.lorrefen.foxnovel.FoxnovelApp

class ActionDialogWorker(val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): ListenableWorker.Result {
        // Any throwable, whether from the cast, the load or the count, ends in failure and leaves
        // reporter unchanged.
        return try {
            val app = context.applicationContext as FoxnovelApp
            val data = RepositoryProvider.userActionStore().loadActionDialog().get()
            data.hits = RepositoryProvider.getBookshelfCount()
            app.reporter = data

            ListenableWorker.Result.success()
        } catch (e: Throwable) {
            ListenableWorker.Result.failure()
        }
    }
}
