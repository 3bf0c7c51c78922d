/*
 * Reports a failed comment deletion to the view model as an error resource with no data.
 */
package net.lorrefen.foxnovel.app.bookdetail

import app.state.ComponentResource
import app.state.ErrorState

internal class DeleteCommentErrorHandler(private val viewModel: BookDetailViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // The error state carries the throwable's code and description, so observers can show
        // them.
        viewModel.deleteCommentSubject.onNext(ComponentResource(ErrorState(error.getCode(), error.getDesc()), null))
    }
}
