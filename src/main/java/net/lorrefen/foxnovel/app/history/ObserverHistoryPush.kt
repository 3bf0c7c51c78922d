/*
 * Forwards each mapped history resource to the view model's pushSubject unchanged.
 */
package net.lorrefen.foxnovel.app.history

import app.feedback.data.CommentPage
import app.state.ComponentResource

class ObserverHistoryPush(
    private val viewModel: HistoryRemoteViewModel
) : (ComponentResource<CommentPage>) -> Unit {
    override fun invoke(p1: ComponentResource<CommentPage>) {
        viewModel.pushSubject.onNext(p1)
    }
}
