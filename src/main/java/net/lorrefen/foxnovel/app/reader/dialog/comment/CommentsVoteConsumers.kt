package net.lorrefen.foxnovel.app.reader.dialog.comment

import app.feedback.data.Comment
import app.feedback.data.CommentPage
import app.state.ComponentResource
import app.state.EmptyResourceStatus
import app.state.LoadEmpty
import app.state.SuccessState
import com.elritix.common.network.model.PaginationModel
import net.lorrefen.foxnovel.app.home.HomeMultiCallback

/** A vote click (position, comment): likes the comment, then reports the row to dataSubject, or the error. */
class ClickVoteCommentConsumer(private val viewModel: CommentsViewModel) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(vote: Any?): Any? {
        val (position, comment) = vote as Pair<Int, Comment>
        viewModel.disposables.add(
            viewModel.repo.submitCommentLike(comment.id, true).subscribe({
                comment.likeStatus = 1
                comment.likeNum++
                viewModel.dataSubject.onNext(ComponentResource(SuccessState, position to comment))
            }, { error ->
                @Suppress("UNCHECKED_CAST")
                viewModel.dataSubject.onNext(HomeMultiCallback(24).apply(error) as ComponentResource<Pair<Int, Comment>>)
            })
        )
        return null
    }
}

/** A failed delete goes to refreshSubject as an error state. */
class DeleteCommentErrorConsumer(private val viewModel: CommentsViewModel) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(error: Any?): Any? {
        viewModel.refreshSubject.onNext(HomeMultiCallback(24).apply(error as Throwable) as ComponentResource<Int>)
        return null
    }
}

/** A done delete tells refreshSubject the row at [position] is gone. */
class DeleteCommentConsumer(private val viewModel: CommentsViewModel, private val position: Int) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        viewModel.refreshSubject.onNext(ComponentResource(SuccessState, position))
        return null
    }
}

/** A loaded page as the dialogs read it: success with the page, empty on the first page, or the end of paging. */
class CommentsPageMapper(private val viewModel: CommentsViewModel) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        val page = result as PaginationModel<*>
        val items = page.data
        return when {
            items.isNotEmpty() -> ComponentResource(SuccessState, CommentPage(items, page.total, page.nextPage, page.message, page.pageNum))
            viewModel.page == 0 -> ComponentResource(LoadEmpty, null)
            else -> ComponentResource(EmptyResourceStatus, null)
        }
    }
}

/** Publishes each page's state; a loaded page moves the model on to the next page. */
class CommentsPageConsumer(private val viewModel: CommentsViewModel) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?): Any? {
        val resource = result as ComponentResource<CommentPage>
        if (resource.state == SuccessState) viewModel.page++
        viewModel.stateSubject.onNext(resource)
        return null
    }
}
