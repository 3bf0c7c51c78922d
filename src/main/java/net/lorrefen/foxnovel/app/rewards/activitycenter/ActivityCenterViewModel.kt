/*
 * Feeds page keys through an RxJava chain that loads activity-center results. Each key passed to
 * pushNext goes through concatMapSingle, so loads run one at a time in push order, and a follow-up
 * step runs on every result. The chain is built in init and disposed in onCleared.
 */
package net.lorrefen.foxnovel.app.rewards.activitycenter

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.BenefitsDataRepository
import io.reactivex.disposables.CompositeDisposable
import app.state.ComponentResource
import model.ActCenterList

class ActivityCenterViewModel(
    val repo: BenefitsDataRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val pageSubject = WelvaNoUtils.createSubject<String>("create(...)")
    val resultSubject = WelvaNoUtils.createStateSubject<ComponentResource<ActCenterList>>("create(...)")

    init {
        // This subscribes before the first key is pushed, so the initial empty key reaches the
        // chain.
        addAction()
        pushNext("")
    }

    private fun addAction() {
        val disposable = pageSubject.concatMapSingle(AddActionDisposable1(this)::invoke)
            .doOnNext(AddActionDisposable2(this)::invoke)
            .subscribe()
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun pushNext(next: String) {
        pageSubject.onNext(next)
    }

    /** The page requests read the repository under this name. */
    val repository get() = repo
}
