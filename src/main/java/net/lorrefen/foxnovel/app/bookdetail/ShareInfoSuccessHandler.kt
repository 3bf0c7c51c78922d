/*
 * Delivers fetched share info to the view model's share-info stream, wrapped in a success
 * resource.
 */
package net.lorrefen.foxnovel.app.bookdetail

import app.feedback.data.ShareInfo
import app.state.ComponentResource
import app.state.SuccessState

internal class ShareInfoSuccessHandler(private val viewModel: BookDetailViewModel) : (ShareInfo) -> Unit {
    override fun invoke(shareInfo: ShareInfo) {
        // The ShareInfo itself becomes the resource's data.
        viewModel.shareInfoSubject.onNext(ComponentResource(SuccessState, shareInfo))
    }
}
