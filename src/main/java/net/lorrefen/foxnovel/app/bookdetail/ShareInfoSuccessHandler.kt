package net.lorrefen.foxnovel.app.bookdetail

import dc.ShareInfo
import oa.Resource
import oa.ResourceState

internal class ShareInfoSuccessHandler(private val viewModel: BookDetailViewModel) : (ShareInfo) -> Unit {
    override fun invoke(shareInfo: ShareInfo) {
        // Wraps the share info as Success for the view to read.
        viewModel.shareInfoSubject.onNext(Resource(ResourceState.Success, shareInfo))
    }
}
