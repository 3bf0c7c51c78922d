/*
 * Loads purchase history page by page from AccountRepository and publishes each step as a
 * ComponentResource on a BehaviorSubject. Each request emits LOADING, then either SUCCESS with the
 * result or an error state. Every subscription is held in disposables so listeners can cancel
 * pending pages before a refresh, and onCleared disposes them all.
 */
package net.lorrefen.foxnovel.app.payment.log

import io.reactivex.subjects.BehaviorSubject
import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.AccountRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap as f
import net.lorrefen.foxnovel.app.home.HomeMultiCallback
import app.state.ComponentResource
import app.state.ResourceState as LoadingState

class PaymentLogViewModel(val repository: AccountRepository) : ViewModel() {

    val disposables = io.reactivex.disposables.CompositeDisposable()

    val subject: BehaviorSubject<ComponentResource<*>> =
        WelvaNoUtils.newProcessor("create(...)")

    init {
        // Runs during construction, so the first page starts loading before any view subscribes;
        // the BehaviorSubject replays the latest state to a later subscriber.
        requestPaymentList(0)
    }

    public override fun onCleared() {
        // dispose, unlike clear, leaves the composite unusable, and anything added afterwards is
        // disposed at once.
        this.disposables.dispose()
    }

    fun requestPaymentList(offset: Int) {
        subject.onNext(ComponentResource(LoadingState.LOADING, null))
        // Order matters: map wraps the page as SUCCESS, onErrorReturn turns a failure into an
        // ErrorState resource so the Single ends in success, then doOnSuccess publishes whichever
        // resource resulted. This is why subscribe() is called without an error handler.
        val disposable = SingleDoOnSuccess(
            SingleOnErrorReturn(
                f(
                    this@PaymentLogViewModel.repository.listPurchaseDetail(offset),
                    Function1Delegate(0) { result -> ComponentResource(LoadingState.SUCCESS, result) }
                ),
                io.reactivex.functions.Function<Throwable, ComponentResource<*>> { ComponentResource(app.state.ErrorState(it), null) },
                null
            ),
            Function1Delegate(1) { resource -> subject.onNext(resource as ComponentResource<*>) }
        ).subscribe()
        // Kept so refresh, retry and onCleared can cancel this request.
        this@PaymentLogViewModel.disposables.add(disposable)
    }
}
