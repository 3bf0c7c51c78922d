package net.lorrefen.foxnovel.app.bookdetail

import oa.Resource
import oa.ResourceState

internal class DeleteCommentErrorHandler(private val viewModel: BookDetailViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Error carries no position, so the view cannot tell which delete failed.
        viewModel.deleteCommentSubject.onNext(Resource(ResourceState.Error(error.getCode(), error.getDesc()), null))
    }
}
