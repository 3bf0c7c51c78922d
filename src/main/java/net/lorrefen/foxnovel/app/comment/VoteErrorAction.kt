/*
 * Handles a failed vote. It clears the comment's processing flag, republishes the original pair as
 * a success, then emits an ErrorState with null data on voteSubject.
 */
package net.lorrefen.foxnovel.app.comment

import app.framework.common.ui.reader_group.WelvaNoUtils
import app.feedback.data.Comment
import app.state.ComponentResource
import app.state.ErrorState
import app.state.SuccessState

class VoteErrorAction(
    private val comment: Comment,
    private val viewModel: CommentViewModel,
    private val pair: Pair<Int, Comment>
) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        // 出错撤回点击事件
        comment.isProcessing = false
        // This is emitted before the error so observers first get the comment back unchanged;
        // likeStatus and likeNum are not touched on failure.
        viewModel.voteSubject.onNext(ComponentResource(SuccessState.instance, pair))
        // 如果有 API 调用失败, 显示错误信息
        val status = WelvaNoUtils.errorCodeOf(error, error)
        val message = WelvaNoUtils.errorDescription("desc", error)
        viewModel.voteSubject.onNext(ComponentResource(ErrorState(status, message), null))
    }
}
