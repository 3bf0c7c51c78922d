/*
 * Returns the cached int stored under "mine_top_up_value_<balance>_<source>"; for example, balance
 * 5 with source "home" reads "mine_top_up_value_5_home".
 */
package com.elritix.data

internal class TopUpValueAction(
    private val repository: PurchaseDataRepository,
    private val source: String
) : () -> Int? {
    override fun invoke(): Int? {
        val balance = repository.coreStore.balance
        return repository.coreStore.cache.getInt(
            0,
            "mine_top_up_value_${balance}_$source"
        )
    }
}
