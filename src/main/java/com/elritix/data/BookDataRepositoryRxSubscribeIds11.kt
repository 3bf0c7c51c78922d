/*
 * Wraps the boolean in SubscribeIds alongside an empty id array.
 */
package com.elritix.data

import dc.SubscribeIds

internal object BookDataRepositoryRxSubscribeIds11 : (Boolean) -> SubscribeIds {
    override fun invoke(it: Boolean) = SubscribeIds(intArrayOf(), it)
}
