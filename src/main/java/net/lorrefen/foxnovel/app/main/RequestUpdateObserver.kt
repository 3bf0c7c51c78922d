/*
 * Pushes each ComponentResource of an AppVersion it receives into the MainViewModel's
 * updateSubject through onNext, so subscribers of that subject get the result.
 */
package net.lorrefen.foxnovel.app.main

import domain.AppVersion as AppUpdate
import app.state.ComponentResource as Resource

internal class RequestUpdateObserver(private val viewModel: MainViewModel) : Function1<Resource<AppUpdate>, Unit> {
    override fun invoke(t: Resource<AppUpdate>) {
        viewModel.updateSubject.onNext(t)
    }
}
