/*
 * Forwards each posted Message's code and text into the view model's subject as an ApiStatus.
 */
package net.lorrefen.foxnovel.app.feedback.detail.reply

import model.Message

internal class ReplyViewModelPostFeedSubscribe2(private val viewModel: ReplyViewModel) : (Message) -> Unit {
    override fun invoke(t: Message) {
        viewModel.subject.onNext(app.feedback.data.ApiStatus(t.code, t.message))
    }
}
