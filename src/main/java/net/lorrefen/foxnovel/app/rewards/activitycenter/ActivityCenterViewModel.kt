package net.lorrefen.foxnovel.app.rewards.activitycenter

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.BenefitsDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.b_2
import io.reactivex.internal.operators.observable.d0_2
import io.reactivex.internal.operators.observable.p_2

class ActivityCenterViewModel(
    val repo: BenefitsDataRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val pageSubject = WelvaNoUtils.createSubject("create(...)")
    val resultSubject = WelvaNoUtils.createStateSubject("create(...)")

    /**
     * addAction runs first so the subscription already exists when the initial page key is pushed.
     */
    init {
        addAction()
        pushNext("")
    }

    private fun addAction() {
        val disposable = d0_2(
            p_2(pageSubject, { page -> repo.getActivityList(page) }, 1),
            { result -> resultSubject.onNext(result) },
            b_2.c,
            1
        ).subscribe()
        disposables.b(disposable)
    }

    override fun onCleared() {
        disposables.e()
    }

    /**
     * Each key pushed here triggers repo.getActivityList, and its result is emitted on
     * resultSubject.
     */
    fun pushNext(next: String) {
        pageSubject.onNext(next)
    }
}
