/*
 * Wraps the id array in SubscribeIds with the flag set false.
 */
package com.elritix.data

import dc.SubscribeIds

internal object BookDataRepositoryRxSubscribeIds12 : (IntArray) -> SubscribeIds {
    override fun invoke(it: IntArray) = SubscribeIds(it, false)
}
