package net.lorrefen.foxnovel.app.bookdetail

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.comment.CommentDataRepository
import io.reactivex.disposables.CompositeDisposable

class CommentEditViewModel(
    private val commentRepo: CommentDataRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val textSubject = WelvaNoUtils.newProcessor<Any>()

    /**
     * The repository call takes its arguments in a different order: topId, parentId, bookId, text,
     * userId.
     */
    fun submitComment(bookId: Int, topId: Int, parentId: Int, userId: Int, text: String) {
        disposables.add(
            org.spongycastle.i18n.a_2.f(commentRepo, topId, parentId, bookId, text, userId)
                .doOnSuccess {
                    // Both the result and the error go to textSubject, so observers must tell a
                    // result from a Throwable.
                    textSubject.onNext(it)
                }
                .doOnError {
                    textSubject.onNext(it)
                }
                .subscribe()
        )
    }


    override fun onCleared() {
        disposables.clear()
    }
}
