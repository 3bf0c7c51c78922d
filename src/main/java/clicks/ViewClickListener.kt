package clicks

import android.view.View
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/** Emits each click on the view until disposed, then detaches itself. */
class ViewClickListener(
    private val view: View,
    private val observer: Observer<in Any>
) : MainThreadDisposable(), View.OnClickListener {

    override fun onClick(v: View) {
        if (!isDisposed) observer.onNext(Unit)
    }

    override fun onDispose() {
        view.setOnClickListener(null)
    }
}
