/*
 * Acts either as an RxJava Consumer that forwards values to a wrapped function or as the payment
 * toolbar's menu listener. Each path casts target, so a target of the wrong kind throws
 * ClassCastException.
 */
package net.lorrefen.foxnovel.app.payment

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import net.lorrefen.foxnovel.R
import io.reactivex.functions.Consumer as Transformer

class PaymentMenuListener(
    private val target: Any,
    private val type: Int,
) : Transformer<Any?>, Toolbar.OnMenuItemClickListener {
    override fun accept(t: Any?) {
        @Suppress("UNCHECKED_CAST")
        val fn = this.target as Function1<Any?, Any?>
        fn.invoke(t)
    }

    // The restore menu item asks the view model to restore purchases.
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = this.target as PaymentFragment
        if (item.itemId == R.id.gp_menu_restore) {
            fragment.restoreRequested = true
            fragment.getViewModel().restoreBills()
        }
        SensorsDataAutoTrackHelper.trackMenuItem(item)
        // Every item counts as handled, not only the restore item.
        return true
    }
}
