/*
 * An RxJava Action that cancels the core store's balance refresh when run; both branches of type
 * do the same.
 */
package com.elritix.data

import io.reactivex.functions.Action

class CacheClearTask(
    val repository: BookDataRepository,
    val type: Int
) : Action {

    override fun run() {
        when (type) {
            0 -> {
                repository.coreStore.cancelBalanceRefresh()
            }
            else -> {
                repository.coreStore.cancelBalanceRefresh()
            }
        }
    }
}
