/*
 * Reports a failed share-info request to the view model as an error resource with no data.
 */
package net.lorrefen.foxnovel.app.bookdetail

import app.state.ComponentResource
import app.state.ErrorState

internal class ShareInfoErrorHandler(private val viewModel: BookDetailViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // The error state carries the throwable's code and description.
        viewModel.shareInfoSubject.onNext(ComponentResource(ErrorState(error.getCode(), error.getDesc()), null))
    }
}
