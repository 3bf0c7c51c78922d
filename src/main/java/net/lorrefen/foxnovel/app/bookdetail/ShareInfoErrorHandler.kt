package net.lorrefen.foxnovel.app.bookdetail

import oa.Resource
import oa.ResourceState

internal class ShareInfoErrorHandler(private val viewModel: BookDetailViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Failure is sent with its code and description but no data.
        viewModel.shareInfoSubject.onNext(Resource(ResourceState.Error(error.getCode(), error.getDesc()), null))
    }
}
