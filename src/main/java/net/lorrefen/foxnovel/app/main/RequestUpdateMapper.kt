/*
 * Wraps an AppVersion into a ComponentResource marked ResourceState.Success, turning a fetched
 * update into a loaded-state resource.
 */
package net.lorrefen.foxnovel.app.main

import domain.AppVersion as AppUpdate
import app.state.ComponentResource as Resource
import app.state.ResourceState

internal object RequestUpdateMapper : Function1<AppUpdate, Resource<AppUpdate>> {
    override fun invoke(it: AppUpdate): Resource<AppUpdate> {
        // Every input maps to Success; no other state is produced here.
        return Resource(
            ResourceState.Success,
            it
        )
    }
}
