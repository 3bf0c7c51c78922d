package net.lorrefen.foxnovel.app.bookdetail

import entity.SubmitResult
import app.state.ComponentResource
import app.state.SuccessState

/**
 * For any SubmitResult it emits SuccessState with empty-string data on textSubject. The result's
 * contents are not read.
 */
internal class SubmitCommentStartConsumer(private val viewModel: CommentEditViewModel) : Function1<SubmitResult, Unit> {
    override fun invoke(p1: SubmitResult) {
        viewModel.textSubject
                .onNext(ComponentResource(SuccessState, ""))
    }

}
