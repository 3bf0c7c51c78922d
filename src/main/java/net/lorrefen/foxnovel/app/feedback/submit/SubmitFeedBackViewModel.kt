/*
 * Holds the repository for feedback posts, a subject that carries post results, and disposables
 * that are cleared when the view model is cleared.
 */
package net.lorrefen.foxnovel.app.feedback.submit

import androidx.lifecycle.ViewModel
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import app.feedback.data.ApiStatus

class SubmitFeedBackViewModel(val repository: UserDataRepository) : ViewModel() {

    val disposables = CompositeDisposable()
    val subject = PublishSubject.create<ApiStatus>()

    override fun onCleared() {
        disposables.clear()
    }
}
