/*
 * Reports a failed delete to refreshSubject as an ErrorState with no data. The state is built from
 * the throwable's error code and the description looked up under "desc".
 */
package net.lorrefen.foxnovel.app.comment

import app.framework.common.ui.reader_group.WelvaNoUtils
import app.state.ComponentResource
import app.state.ErrorState

class DeleteCommentErrorAction(private val viewModel: CommentViewModel) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        // If API call fails, display the error message
        val status = WelvaNoUtils.errorCodeOf(error, error)
        val message = WelvaNoUtils.errorDescription("desc", error)
        viewModel.refreshSubject.onNext(ComponentResource(ErrorState(status, message), null))
    }
}
