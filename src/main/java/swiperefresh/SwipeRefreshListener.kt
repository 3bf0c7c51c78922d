package swiperefresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/** Emits each pull to refresh of the layout until disposed, then detaches itself. */
class SwipeRefreshListener(
    private val view: SwipeRefreshLayout,
    private val observer: Observer<in Any>
) : MainThreadDisposable(), SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        if (!isDisposed) observer.onNext(Unit)
    }

    override fun onDispose() {
        view.setOnRefreshListener(null)
    }
}
