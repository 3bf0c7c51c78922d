/*
 * Handles clicks on DeleteBooksDialog's controls, with the action chosen by the type given at
 * construction. Type 0 deletes the history fragment's selected books and dismisses the dialog
 * whether or not anything was deleted. Signed-in users go through the remote view model; guests
 * run BookDeleteTask on the IO scheduler and then signal the local view model to refresh. Type 1
 * flips the clear-local checkbox, and any other type only dismisses.
 */
package net.lorrefen.foxnovel.app.history

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class DialogClickListener(private val dialog: DeleteBooksDialog, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val bookDeletionDialog = dialog
                bookDeletionDialog.historyRef?.let {
                    val deleteChecked = bookDeletionDialog.binding.checkBox.isChecked
                    // The holder's target is expected to be the HistoryFragment; any other target
                    // throws ClassCastException.
                    val fragment = it.target as HistoryFragment
                    // With nothing selected, the click only closes the dialog.
                    if (!fragment.adapter.selectedIds.isEmpty()) {
                        // Signed-in users delete from the cloud history, guests from the local one
                        if (RepositoryProvider.userId() > 0) {
                            fragment.remoteViewModel.deleteCloudBook(fragment.adapter.selectedIds, deleteChecked)
                        } else {
                            val viewModel = fragment.localViewModel
                            val bookIds = fragment.adapter.selectedIds
                            // The task runs on an IO thread, and only after it completes does
                            // EmitUpdateRunnable push a refresh. The empty error handler swallows
                            // any failure, and then no refresh is sent.
                            val disposable = Completable.fromAction(BookDeleteTask(bookIds, viewModel, deleteChecked, 0))
                                .subscribeOn(Schedulers.io())
                                .doOnComplete(EmitUpdateRunnable(viewModel))
                                .subscribe({}, {})
                            // Registering with the view model's CompositeDisposable lets onCleared
                            // cancel the delete if the view model goes away first.
                            viewModel.disposables.add(disposable)
                        }
                    }
                }
                bookDeletionDialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> {
                val binding = dialog.binding
                // Clicking the surrounding row toggles the box, so the row and the box act as one
                // control.
                binding.checkBox.isChecked = !binding.checkBox.isChecked
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
