/*
 * Adapts one stored target to RxJava's Function, Consumer and Predicate interfaces and to a
 * toolbar menu listener, so a single class can serve in any of these roles. Each method casts
 * `target` to the function shape it needs and calls it; the cast is unchecked for generic types,
 * so a target of the wrong shape fails with a ClassCastException only when it is called.
 */
package net.lorrefen.foxnovel.app.login

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class FunctionAdapter<T : Any, R : Any>(private val target: Any, private val action: Int) :
    Function<T, R>,
    Consumer<T>,
    Predicate<T>,
    Toolbar.OnMenuItemClickListener {
    override fun test(t: T): Boolean = (target as (T) -> Boolean).invoke(t)

    override fun accept(t: T) {
        when (action) {
            0 -> (target as (T) -> Unit).invoke(t)
            2 -> (target as (T) -> Unit).invoke(t)
            3 -> (target as (T) -> Unit).invoke(t)
            5 -> (target as (T) -> Unit).invoke(t)
            else -> (target as (T) -> Unit).invoke(t)
        }
    }

    override fun apply(t: T): R = (target as (T) -> R).invoke(t)

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only the skip item leaves login, and it requires the target to be a LoginFragment; the
        // click is still reported and consumed for every other item.
        if (item.itemId == net.lorrefen.foxnovel.R.id.login_skip) {
            (target as LoginFragment).requireActivity().supportFragmentManager
                .popBackStack()
        }
        SensorsDataAutoTrackHelper.trackMenuItem(item)
        return true
    }
}
