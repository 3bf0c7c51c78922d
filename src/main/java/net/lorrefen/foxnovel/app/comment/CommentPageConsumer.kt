/*
 * Pushes each mapped result to commentSubject, then stores nextPage as the view model's page. It
 * falls back to 0 when the data or nextPage is null, as in the empty states.
 */
package net.lorrefen.foxnovel.app.comment

import app.feedback.data.CommentPage
import app.state.ComponentResource

class CommentPageConsumer(private val viewModel: CommentViewModel) : Function1<ComponentResource<Any?>, Unit> {
    override fun invoke(it: ComponentResource<Any?>) {
        @Suppress("UNCHECKED_CAST")
        viewModel.commentSubject.onNext(it as ComponentResource<CommentPage>)
        val data = it.data as CommentPage?
        viewModel.page = data?.nextPage?.toInt() ?: 0
    }
}
