package app.rx.view

import io.reactivex.disposables.Disposable
import retrofit2.Call

/** Cancels the call it wraps when disposed. */
class CallDisposable(private val call: Call<*>) : Disposable {
    @Volatile
    var disposed = false

    override fun dispose() {
        disposed = true
        call.cancel()
    }

    override fun isDisposed(): Boolean = disposed
}
