/*
 * Turns a fetched comment page into a UI state. A total of 0 gives LoadEmpty. A later page that
 * has a negative nextPage and no items gives EmptyResourceStatus. Anything else is a success that
 * carries the page.
 */
package net.lorrefen.foxnovel.app.comment

import app.feedback.data.CommentPage
import app.state.ComponentResource
import app.state.EmptyResourceStatus
import app.state.LoadEmpty
import app.state.SuccessState

class CommentPageMapper(private val viewModel: CommentViewModel) : Function1<CommentPage, ComponentResource<Any?>> {
    override fun invoke(it: CommentPage): ComponentResource<Any?> =
        when {
            it.total == 0 -> {
                ComponentResource(LoadEmpty.instance, null)
            }
            (it.nextPage?.toInt() ?: 0) < 0 && viewModel.page != 0 && it.list.isEmpty() -> {
                ComponentResource(EmptyResourceStatus.instance, null)
            }
            else -> {
                ComponentResource(SuccessState.instance, it)
            }
        }
}
