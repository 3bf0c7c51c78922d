package net.lorrefen.foxnovel.app.bookdetail

import app.framework.common.ui.reader_group.WelvaNoUtils
import app.state.ComponentResource
import app.state.ErrorState

/**
 * It turns a failed comment submit into an ErrorState on textSubject. WelvaNoUtils derives the
 * code and message from the throwable, and the data is left null.
 */
internal class SubmitCommentErrorConsumer(private val viewModel: CommentEditViewModel) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        val code = WelvaNoUtils.errorCodeOf(e, e)
        val message = WelvaNoUtils.errorDescription("desc", e)
        viewModel.textSubject.onNext(ComponentResource(ErrorState(code, message), null)) // 错误透传状态
    }

}
