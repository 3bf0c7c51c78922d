/*
 * Maps a recommendation result to a component resource for the view model to publish.
 */
package net.lorrefen.foxnovel.app.exclusive

import domain.RecommendResult
import app.state.ComponentResource as Resource
import app.state.ResourceState

object RecommendResultMapper : Function1<RecommendResult, Resource<RecommendResult>> {
    override fun invoke(it: RecommendResult): Resource<RecommendResult> {
        // An empty item list yields Done with null data instead of Success.
        return if (it.items.isEmpty()) {
            Resource(ResourceState.Done, null)
        } else {
            Resource(ResourceState.Success, it)
        }
    }
}
