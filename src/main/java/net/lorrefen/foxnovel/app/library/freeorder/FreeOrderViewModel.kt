/*
 * Loads the free order data and the banner activities as soon as it is created, and publishes them
 * through processors. stateSubject first gets a loading resource, then either a success resource
 * holding the FreeOrder or an error resource carrying a code and description. resultSubject
 * receives the activity list for position 31, and errors from that request are ignored. Every
 * subscription goes into disposables, which onCleared disposes, so requests still running when the
 * ViewModel is cleared stop delivering.
 */
package net.lorrefen.foxnovel.app.library.freeorder

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import app.state.ComponentResource
import app.state.ErrorState
import app.state.LoadingState2
import app.state.SuccessState
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.BookDataRepository
import com.elritix.data.drawer.DrawerDataRepository
import com.elritix.domain.model.ActOperation
import com.elritix.data.network.model.ActOperationListModel
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import model.FreeOrder

class FreeOrderViewModel(benefitsRepository: BenefitsDataRepository, val drawerRepository: DrawerDataRepository) : ViewModel() {
    val disposables = CompositeDisposable()
    val stateSubject = WelvaNoUtils.newProcessor<ComponentResource<FreeOrder>>("create(...)")
    val resultSubject = WelvaNoUtils.newProcessor<ActOperationListModel>("create(...)")
    val repository: BookDataRepository = RepositoryProvider.getUserStore()
    val refreshSubject = WelvaNoUtils.newSubject<Boolean>("create(...)")

    val booksDeletedSubject = WelvaNoUtils.newSubject<Boolean>("create(...)")

    val unlockSubject = WelvaNoUtils.newSubject<Boolean>("create(...)")

    init {
        requestFreeOrder()

        // The empty error consumer means a failed banner request leaves resultSubject silent
        // instead of ending it.
        val actOperation = benefitsRepository.requestActOperation(31)
                .subscribe({ resultSubject.onNext(it) }, {})

        disposables.add(actOperation)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun requestFreeOrder() {
        // This is emitted before the request, so each retry shows loading again; the resource
        // carries no data until the request succeeds.
        stateSubject.onNext(ComponentResource(LoadingState2, null))
        val subscribe =
                drawerRepository.getFreeOrder(null, null)
                        .map { ComponentResource(SuccessState, it) }
                        .onErrorReturn { ComponentResource(ErrorState(WelvaNoUtils.errorCode(it, "it", it), WelvaNoUtils.errorDesc("desc", it)), null) }
                        .subscribe({ stateSubject.onNext(it) }, {})
        disposables.add(subscribe)
    }

    /** Clears the shelf's update marks off the main thread, then tells the screen (refreshSubject), which confirms it. */
    fun clearUpdateMarks() {
        disposables.add(Completable.fromAction(FreeOrderActionRunnable(this, 0)).subscribeOn(Schedulers.io())
            .subscribe(FreeOrderActionRunnable(this, 1)) {})
    }
}

/** The free order page's banners: the position's activities as the app's ActOperation. */
val ActOperationListModel.banners: List<ActOperation>
    get() = data.map { ActOperation(it.id, it.title, it.image, it.link, it.startTime, it.endTime) }
