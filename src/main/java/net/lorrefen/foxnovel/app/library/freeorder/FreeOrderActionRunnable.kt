/*
 * An RxJava Action whose action code picks its step: 0 clears the repository's recent-deleted
 * records, and any other code pushes true to refreshSubject.
 */
package net.lorrefen.foxnovel.app.library.freeorder

class FreeOrderActionRunnable(val viewModel: FreeOrderViewModel, val action: Int) : io.reactivex.functions.Action {
    override fun run() {
        when (action) {
            0 -> {
                viewModel.repository.clearRecentDeleted()
            }
            else -> {
                viewModel.refreshSubject.onNext(true)
            }
        }
    }
}
