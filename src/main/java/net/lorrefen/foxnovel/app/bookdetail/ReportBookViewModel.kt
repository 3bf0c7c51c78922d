/*
 * Sends a comment report through the repository and publishes each outcome on a subject that the
 * UI watches through observeHide. Each request's subscription is kept in disposables and released
 * in onCleared.
 */
package net.lorrefen.foxnovel.app.bookdetail

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.ReportCommentDataRepository
import io.reactivex.disposables.CompositeDisposable
import app.feedback.data.ReportResponse
import app.state.ComponentResource
import app.state.ErrorState
import app.state.SuccessState

class ReportBookViewModel(private val repo: ReportCommentDataRepository) :
    ViewModel() {

    private val disposables = CompositeDisposable()
    private val hideSubject = WelvaNoUtils.createSubject<ComponentResource<Pair<Int, ReportResponse>>>("create(...)")

    fun observeHide() = WelvaNoUtils.hide(hideSubject, hideSubject, "hide(...)")

    /**
     * On success the caller's type (the row) and the answer are pushed to observeHide; on failure
     * an error resource without data is pushed instead.
     */
    fun reportComment(type: Int, reportId: Int, reason: Int) {
        val disposable = repo.reportCommentResult(reportId, reason)
            .map { ComponentResource(SuccessState, type to it) }
            .onErrorReturn { ComponentResource(ErrorState(WelvaNoUtils.errorCodeOf(it, it), WelvaNoUtils.errorDesc("desc", it)), null) }
            .doOnSuccess { hideSubject.onNext(it) }
            .subscribe()
        disposables.add(disposable)
    }

    /**
     * Disposing stops requests that are still running, so no result reaches the subject after the
     * ViewModel is cleared.
     */
    override fun onCleared() = disposables.dispose()
}
