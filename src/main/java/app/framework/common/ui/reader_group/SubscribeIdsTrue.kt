/*
 * A predicate that accepts every SubscribeIds value, so a filter using it keeps every item.
 */
package app.framework.common.ui.reader_group

import dc.SubscribeIds

internal object SubscribeIdsTrue : (SubscribeIds) -> Boolean {
    override fun invoke(it: SubscribeIds): Boolean = true
}
