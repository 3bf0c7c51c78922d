/*
 * Sends a web error report through BookmarkDataRepository and publishes the outcome on subject as
 * a message paired with a code. The extension properties below turn that pair into an ApiStatus or
 * a ResourceState.
 */
package net.lorrefen.foxnovel.app.web

import androidx.lifecycle.ViewModel

import com.elritix.data.BookmarkDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import group.deny.english.injection.RepositoryProvider

import java.io.File
import app.feedback.data.ApiStatus
import app.state.ErrorState
import app.state.ResourceState
import app.state.SuccessState

class ReportWebViewViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    private val repository = BookmarkDataRepository(
        RepositoryProvider.store,
        1
    )
    /**
     * A PublishSubject delivers only to observers subscribed when a value is sent, so a result
     * sent before anyone subscribes is lost.
     */
    val subject = PublishSubject.create<Pair<String, Int>>()

    override fun onCleared() {
        // Disposing cancels reports still in flight, so nothing is published after the view model
        // is cleared.
        disposables.dispose()
    }

    /**
     * A failure never reaches the error path of subscribe, because onErrorReturn turns it into a
     * message such as IOException:timeout with code 2000.
     */
    fun reportChapterIssues(content: String, desp: String?, file: File?) {
        val disposable = repository.reportWebError(content, desp, file)
            .map { Pair(it, 1000) }
            .onErrorReturn { Pair(it::class.java.simpleName + ":" + it.message, 2000) }
            .doOnSuccess { subject.onNext(it) }
            .subscribe()
        disposables.add(disposable)
    }
}

/** The reply as the report dialog reads it: the message, with code 1000 on success and 2000 on failure. */
internal val Pair<String, Int>.data: ApiStatus get() = ApiStatus(second, first)

/**
 * Code 1000 maps to SuccessState; any other code, here only 2000, becomes an ErrorState that
 * carries the message.
 */
internal val Pair<String, Int>.state: ResourceState
    get() = if (second == 1000) SuccessState else ErrorState(second, first)
