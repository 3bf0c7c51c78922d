/*
 * An RxJava Action whose kind chooses both the target's type and the work it does. Kind 0 sets
 * report_ad_convert to false in the cache, kind 1 clears the core store session, and any other
 * kind re-inserts the stored user with flagged set. A target of the wrong type throws
 * ClassCastException.
 */
package com.elritix.data

import com.elritix.data.database.AppDatabase
import com.elritix.data.StoreDataRepository as PopupReportListener

class DispatchRunnable(
    val target: Any,
    val kind: Int
) : io.reactivex.functions.Action {
    override fun run() {
        when (kind) {
            0 -> (target as PopupReportListener).coreStore.cache.putBoolean("report_ad_convert", false)
            1 -> (target as AuthDataRepository).coreStore.clear()
            else -> {
                val repo = target as UserDataRepository
                val facade = (repo.coreStore.database.holder.value as AppDatabase).userDao()
                facade.getUser()?.let { user ->
                    facade.insertUser(user.apply { flagged = true })
                }
            }
        }
    }
}
