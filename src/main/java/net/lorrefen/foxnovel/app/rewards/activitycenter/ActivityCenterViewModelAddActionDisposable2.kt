/*
 * Pushes each finished ComponentResource into the view model's resultSubject, where the fragment's
 * subscription renders it.
 */
package net.lorrefen.foxnovel.app.rewards.activitycenter

import model.ActCenterList
import app.state.ComponentResource

class AddActionDisposable2(private val viewModel: ActivityCenterViewModel) : (ComponentResource<ActCenterList>) -> Unit {
    override fun invoke(p0: ComponentResource<ActCenterList>) {
        viewModel.resultSubject.onNext(p0)
    }
}
