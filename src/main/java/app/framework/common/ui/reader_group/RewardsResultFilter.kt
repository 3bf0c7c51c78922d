/*
 * Predicate that accepts a resource only when its state is SuccessState, so loading and error
 * emissions are dropped.
 */
package app.framework.common.ui.reader_group

import app.state.ComponentResource
import app.state.SuccessState

internal object RewardsResultFilter : (ComponentResource<*>) -> Boolean {

    override fun invoke(resource: ComponentResource<*>): Boolean {
        return resource.state is SuccessState
    }
}
