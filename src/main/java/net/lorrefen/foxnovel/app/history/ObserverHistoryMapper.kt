/*
 * Turns a comment page into a UI resource: a count of zero gives LoadEmpty with no data, and any
 * other count gives SuccessState carrying the page.
 */
package net.lorrefen.foxnovel.app.history

import app.feedback.data.CommentPage
import app.state.ComponentResource
import app.state.LoadEmpty
import app.state.SuccessState

object ObserverHistoryMapper : (CommentPage) -> ComponentResource<CommentPage> {
    override fun invoke(it: CommentPage): ComponentResource<CommentPage> {
        return if (it.count == 0) {
            ComponentResource(LoadEmpty, null)
        } else {
            ComponentResource(SuccessState, it)
        }
    }
}
