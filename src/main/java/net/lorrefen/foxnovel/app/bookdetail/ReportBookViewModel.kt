package net.lorrefen.foxnovel.app.bookdetail

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.ReportCommentDataRepository
import io.reactivex.disposables.CompositeDisposable

class ReportBookViewModel(private val repo: ReportCommentDataRepository) :
    ViewModel() {

    private val disposables = CompositeDisposable()
    private val hideSubject = WelvaNoUtils.createSubject<Int>("create(...)")

    fun observeHide() = WelvaNoUtils.hide(hideSubject, hideSubject, "hide(...)")

    /**
     * On success the caller's type is pushed to observeHide; on failure -1 is pushed instead.
     */
    fun reportComment(type: Int, reportId: Int, reason: Int) {
        val disposable = repo.reportComment(reportId, reason)
            .map { type }
            .onErrorReturn { -1 }
            .doOnSuccess { hideSubject.onNext(it) }
            .subscribe()
        disposables.add(disposable)
    }

    override fun onCleared() = disposables.dispose()
}
