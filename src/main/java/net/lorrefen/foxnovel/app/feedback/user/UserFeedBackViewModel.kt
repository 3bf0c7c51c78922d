/*
 * Loads pages of user feedback from the repository and publishes each result on a BehaviorSubject
 * as a ComponentResource: EmptyResourceStatus for an empty page, SuccessState with the list
 * otherwise, and ErrorState on failure. Offset 0 is requested on construction. All subscriptions
 * are disposed in onCleared.
 */
package net.lorrefen.foxnovel.app.feedback.user

import io.reactivex.subjects.BehaviorSubject
import androidx.lifecycle.ViewModel
import com.elritix.data.UserDataRepository
import app.state.ComponentResource
import app.state.EmptyResourceStatus
import app.state.ErrorState
import app.state.SuccessState
import io.reactivex.disposables.CompositeDisposable

class UserFeedBackViewModel(private val repository: UserDataRepository) : ViewModel() {

    private val disposables = CompositeDisposable()

    val subject: BehaviorSubject<ComponentResource<Any>> = BehaviorSubject.create()

    init {
        loadFeedList(0)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun loadFeedList(key: Int) {
        (repository.getUserFeedList(key) as io.reactivex.Single<List<*>>)
            .map { list ->
                if (list.isEmpty()) {
                    ComponentResource<Any>(EmptyResourceStatus, null)
                }
                else {
                    ComponentResource<Any>(SuccessState, list)
                }
            }
            .onErrorReturn { ComponentResource<Any>(ErrorState(it), null) }
            .doOnSuccess { subject.onNext(it) }
            .subscribe().apply {
                disposables.add(this)
            }
    }

    /** The next page, starting after the [offset] feedback items already shown. */
    fun loadMore(offset: Int) = loadFeedList(offset)
}
