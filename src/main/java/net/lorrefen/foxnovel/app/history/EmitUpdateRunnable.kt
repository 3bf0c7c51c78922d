/*
 * Action run after a local delete completes: it pushes true into the local history view model's
 * refreshSubject.
 */
package net.lorrefen.foxnovel.app.history

import io.reactivex.functions.Action

class EmitUpdateRunnable(private val viewModel: HistoryLocalViewModel) : Action {
    override fun run() {
        viewModel.refreshSubject.onNext(true)
    }
}
