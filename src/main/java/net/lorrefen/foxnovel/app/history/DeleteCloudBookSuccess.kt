/*
 * Pushes true to the view model's pullSubject, whatever value the delete produced.
 */
package net.lorrefen.foxnovel.app.history

import app.feedback.data.ApiStatus

class DeleteCloudBookSuccess(
    private val viewModel: HistoryRemoteViewModel
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        viewModel.pullSubject.onNext(true)
    }
}
