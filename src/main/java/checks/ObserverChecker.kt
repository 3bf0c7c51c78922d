package checks

import android.os.Looper
import io.reactivex.Observer
import io.reactivex.disposables.Disposables

/** View events are observed on the main thread only. */
object ObserverChecker {
    /** True on the main thread; elsewhere the observer gets an error and false is returned. */
    fun checkObserver(observer: Observer<*>): Boolean {
        if (Looper.myLooper() == Looper.getMainLooper()) return true
        observer.onSubscribe(Disposables.empty())
        observer.onError(IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name))
        return false
    }
}
