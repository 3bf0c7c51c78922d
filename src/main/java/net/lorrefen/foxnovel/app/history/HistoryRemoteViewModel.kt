package net.lorrefen.foxnovel.app.history

import androidx.lifecycle.ViewModel

import app.framework.common.ui.reader_group.WelvaNoUtils

import com.elritix.data.BookDataRepository

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.observable.d0_2
import io.reactivex.internal.operators.observable.y_2
import io.reactivex.internal.util.ErrorMode

import app.state.ComponentResource
import app.state.LoadingState2

import app.dispatch.TaggedFunction

import ne.q_2

import schedulers.SchedulerHolder

/**
 * Holds push and pull subjects; the chain built in init is handed to disposables when the
 * ViewModel is constructed.
 */
class HistoryRemoteViewModel(
    val bookRepository: BookDataRepository
) : ViewModel() {

    val pushSubject = WelvaNoUtils.newSubject("create(...)")
    val pullSubject = WelvaNoUtils.newProcessor("create(...)")
    val disposables = CompositeDisposable()

    init {
        io.reactivex.internal.operators.observable.f(HistoryEventListener(this), 0)
            .f(SchedulerHolder.c)
            .a(LambdaAdapter(15, PushAndPullDisposableFunction(this)), Int.MAX_VALUE)
            .c()
            .let(disposables::b)
    }

    /**
     * Runs when the ViewModel is cleared; the chains handed to disposables are released together
     * here.
     */
    override fun onCleared() {
        disposables.e()
    }

    fun subscribeToHistory() {
        // Each call builds a fresh chain from observerHistory(), so repeated calls start separate
        // loads.
        disposables.b(observerHistory().c())
    }

    fun observerHistory(): d0_2<*> {
        val readLog = bookRepository.getUserReadLog(50, 0.toString(), null)
        val mapped = io.reactivex.internal.operators.single.f(readLog, LambdaAdapter(13, ObserveHistoryMapper), 2)
        val history = io.reactivex.internal.operators.single.j_2(mapped, TaggedFunction(21), null).k()
        // The loading state is emitted before the history result
        val sources = arrayOf<q_2<*>>(y_2(ComponentResource(LoadingState2.LOADING, null)), history)
        // The sources are joined in array order. ErrorMode.BOUNDARY holds an error until the
        // current inner source ends.
        val concat = io.reactivex.internal.operators.observable.e_2(
            io.reactivex.internal.operators.observable.f(sources, 2),
            ne.e_2.a_4,
            ErrorMode.BOUNDARY
        )
        return d0_2(
            concat,
            LambdaAdapter(14, ObserveHistoryErrorHandler(this)),
            io.reactivex.internal.functions.b_2.c,
            1
        )
    }
}
