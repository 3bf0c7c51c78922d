/*
 * Handles the add-to-library tap on the detail screen by running the library update task on the
 * database scheduler. For a book not yet in the library it also logs the wishlist event, tracks
 * the add and shows a confirmation toast.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.widget.Toast
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.R
import schedulers.SchedulerHolder
import net.lorrefen.foxnovel.app.bookdetail.BookCacheRunnable as LibraryUpdateTask

internal class AddToLibraryAction(
    private val fragment: BookDetailFragment
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        // Whether the book is on the shelf already picks the task argument: true runs only the update with 0; false runs it
        // with 1, then tracks and shows a toast.
        if (fragment.viewModel.inLibrary) {
            fragment.viewModel.apply {
                // The subscription goes into the view model's disposables rather than being
                // dropped.
                disposables.add(
                    io.reactivex.Completable.fromAction(LibraryUpdateTask(this, 0))
                        .subscribeOn(SchedulerHolder.db)
                        .subscribe()
                )
            }
        } else {
            fragment.viewModel.apply {
                disposables.add(
                    io.reactivex.Completable.fromAction(LibraryUpdateTask(this, 1))
                        .subscribeOn(SchedulerHolder.db)
                        .subscribe()
                )
            }

            com.bumptech.glide.EventLoggers.logAddToWishlist(fragment.bookId)

            // A missing bookInfo or sectionId gives the string "null" here, since toString accepts
            // a null receiver.
            SensorsAnalytics.trackAddToLibrary(
                fragment.bookId,
                fragment.bookInfo?.sectionId.toString(),
                "1",
                true
            )

            val context = fragment.requireContext()
            val text = fragment.getString(R.string.added_to_library)
            // The shared toast slot is cancelled and replaced, so fast repeat taps show one
            // message instead of stacking.
            AppUtils.toast?.cancel()
            AppUtils.toast = Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT)
            AppUtils.toast?.setText(text)
            AppUtils.toast?.show()
        }
    }
}
