/*
 * On any delete failure, pushes false to the view model's pullSubject.
 */
package net.lorrefen.foxnovel.app.history

class DeleteCloudBookError(
    private val viewModel: HistoryRemoteViewModel
)  : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        viewModel.pullSubject.onNext(false)
    }

}
