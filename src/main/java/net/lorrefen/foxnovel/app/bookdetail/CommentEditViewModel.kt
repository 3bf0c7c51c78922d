/*
 * Posts a comment and reports the outcome through textSubject. submitComment reorders its
 * arguments for postComment and turns the Single's success or failure into a SuccessState or
 * ErrorState resource. Pending requests are disposed when the view model is cleared.
 */
package net.lorrefen.foxnovel.app.bookdetail

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.comment.CommentDataRepository
import io.reactivex.disposables.CompositeDisposable
import org.spongycastle.i18n.postComment
import app.state.ComponentResource
import app.state.ErrorState
import app.state.SuccessState

class CommentEditViewModel(
    private val commentRepo: CommentDataRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val textSubject = WelvaNoUtils.newProcessor<ComponentResource<Any>>()

    /**
     * postComment takes topId, parentId, bookId, text, userId in that order, unlike this method's
     * own parameters. The empty subscribe handlers stop an error already reported by doOnError
     * from reaching RxJava's global handler.
     */
    fun submitComment(bookId: Int, topId: Int, parentId: Int, userId: Int, text: String) {
        disposables.add(
            org.spongycastle.i18n.ModelMappers.postComment(commentRepo, topId, parentId, bookId, text, userId)
                .doOnSuccess {
                    // Both the result and the error go to textSubject, as a success or an error
                    // state.
                    textSubject.onNext(ComponentResource(SuccessState, it))
                }
                .doOnError {
                    textSubject.onNext(ComponentResource(ErrorState(WelvaNoUtils.errorCodeOf(it, it), WelvaNoUtils.errorDescription("desc", it)), null))
                }
                .subscribe({}, {})
        )
    }


    override fun onCleared() {
        disposables.clear()
    }
}
