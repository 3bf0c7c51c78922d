/*
 * Lets a resource through only when its state is SuccessState.
 */
package net.lorrefen.foxnovel.app.reader

import app.state.ComponentResource
import app.state.SuccessState

class RewardsResultFilter : (ComponentResource<*>) -> Boolean {
    override fun invoke(resourceState: ComponentResource<*>) = resourceState.state is SuccessState
}
