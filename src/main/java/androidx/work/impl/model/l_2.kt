/*
 * Serves as a payment dialog listener or as a lock-guarded map of work ids to start/stop tokens,
 * depending on the constructor used. In the map role, b holds a CacheHolder whose target is the
 * map and c holds the lock; f, l, m and n each run under that lock.
 */
package androidx.work.impl.model

import androidx.work.impl.StartStopToken
import app.cache.CacheHolder

import androidx.fragment.app.DialogFragment as CharmPayDialog
import net.lorrefen.foxnovel.app.payment.dialog.PaymentDialogListener
import net.lorrefen.foxnovel.app.payment.dialog.RetainDialog

/**
 * Shared implementation of several unrelated callbacks; [a_4] tells which role an instance plays
 * where the same method serves more than one of them.
 */
class l_2 : PaymentDialogListener {

    @JvmField
    val a_4: Int

    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    /**
     * The arguments are stored crosswise: second goes into c and first into b.
     */
    constructor(kind: Int, second: Any?, first: Any?) {
        a_4 = kind
        b = first
        c = second
    }

    /**
     * Cancel dismisses b but keeps the RetainDialog, only clearing its hidden state; confirm
     * dismisses both.
     */
    override fun onCancel() {
        (b as CharmPayDialog).dismiss()
        (c as RetainDialog).setHiddenState(false)
    }

    override fun onConfirm() {
        (b as CharmPayDialog).dismiss()
        (c as RetainDialog).dismiss()
    }

    fun f(id: WorkGenerationalId): Boolean {
        synchronized(c!!) {
            val holder = b as CacheHolder
            return (holder.target as LinkedHashMap<Any?, Any?>).containsKey(id)
        }
    }

    fun l(id: WorkGenerationalId): StartStopToken? {
        synchronized(c!!) {
            return ((b as CacheHolder).target as MutableMap<WorkGenerationalId, StartStopToken>).remove(id)
        }
    }

    fun m(workSpecId: String): List<*>? {
        synchronized(c!!) {
            val runs = (b as CacheHolder).target as MutableMap<WorkGenerationalId, StartStopToken>
            // filterKeys builds a separate map, so removing from runs while iterating its keys is
            // allowed.
            val removed = runs.filterKeys { it.workSpecId == workSpecId }
            removed.keys.forEach { runs.remove(it) }
            return removed.values.toList()
        }
    }

    fun n(id: WorkGenerationalId): StartStopToken? {
        synchronized(c!!) {
            // This returns the existing token for id, or creates, stores and returns a new one.
            return ((b as CacheHolder).target as MutableMap<WorkGenerationalId, StartStopToken>).getOrPut(id) { StartStopToken(id) }
        }
    }

    constructor(first: Any?, kind: Int, second: Any?, unused: Boolean) {
        a_4 = kind
        b = first
        c = second
    }

    constructor(delegate: CacheHolder) {
        a_4 = 1
        b = delegate
        // A fresh private object becomes the lock, so only this instance's calls contend for it.
        c = Any()
    }
}
