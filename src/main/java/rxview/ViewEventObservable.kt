package rxview

import android.widget.TextView
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import io.reactivex.Observable
import io.reactivex.Observer

/**
 * Events of one text field by kind: 0 emits an after-text-change event per edit, 2 emits the
 * field's focus state (true when focused), starting with the current one.
 */
class ViewEventObservable<T>(private val kind: Int, private val view: TextView) : Observable<T>() {
    override fun subscribeActual(observer: Observer<in T>) {
        @Suppress("UNCHECKED_CAST")
        val events = (if (kind == 2) view.focusChanges() else view.afterTextChangeEvents()) as Observable<T>
        events.subscribe(observer)
    }
}
