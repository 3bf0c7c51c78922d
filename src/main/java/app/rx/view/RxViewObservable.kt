/*
 * Adapts three sources to one Observable, chosen by kind at construction: a Retrofit Call run
 * synchronously on the subscribing thread, a SwipeRefreshLayout's refresh events, or a View's
 * clicks, with the single-View constructor picking clicks. For the call, the CallDisposable passed
 * to onSubscribe is checked between steps so disposal stops later signals; for the views, the
 * listener is both the disposable and the registered callback.
 */
package app.rx.view

import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import io.reactivex.exceptions.CompositeException

import io.reactivex.Observable
import io.reactivex.Observer

import retrofit2.Call

import io.reactivex.exceptions.Exceptions
import io.reactivex.plugins.RxJavaPlugins
import checks.ObserverChecker
import swiperefresh.SwipeRefreshListener
import clicks.ViewClickListener

class RxViewObservable(val source: Any?, val kind: Int) : Observable<Any>() {

    constructor(view: View) : this(view, 2)

    // Kind 0 executes a clone of the call, kind 1 emits swipe-refresh events, any other kind emits view clicks.
    public override fun subscribeActual(observer: Observer<in Any>) {
        if (kind == 0) {
            val w = source as Call<*>
            // A Retrofit Call can be executed only once, so each subscription runs its own clone
            // and the source call stays reusable.
            val disposable = w.clone()
            val call = CallDisposable(disposable)
            observer.onSubscribe(call)
            // Disposing inside onSubscribe means the request is never executed.
            if (call.disposed) {
                return
            }

            var terminated = false
            try {
                val response = disposable.execute()
                if (!call.disposed) {
                    observer.onNext(response)
                }
                if (!call.disposed) {
                    // Set before onComplete so an exception thrown from it goes to RxJavaPlugins
                    // instead of a second terminal onError.
                    terminated = true
                    observer.onComplete()
                }
            } catch (t: Throwable) {
                // Fatal errors such as VirtualMachineError are rethrown here instead of delivered.
                Exceptions.throwIfFatal(t)
                if (terminated) {
                    RxJavaPlugins.onError(t)
                } else if (!call.disposed) {
                    try {
                        observer.onError(t)
                    } catch (inner: Throwable) {
                        Exceptions.throwIfFatal(inner)
                        // When onError itself throws, both errors go to the global handler
                        // together.
                        RxJavaPlugins.onError(CompositeException(t, inner))
                    }
                }
            }
        } else if (kind == 1) {
            val view = source as SwipeRefreshLayout
            if (ObserverChecker.checkObserver(observer)) {
                val listener = SwipeRefreshListener(view, observer)
                observer.onSubscribe(listener)
                view.setOnRefreshListener(listener)
            }
        } else {
            val view = source as View
            if (ObserverChecker.checkObserver(observer)) {
                val listener = ViewClickListener(view, observer)
                observer.onSubscribe(listener)
                view.setOnClickListener(listener)
            }
        }
    }

}
