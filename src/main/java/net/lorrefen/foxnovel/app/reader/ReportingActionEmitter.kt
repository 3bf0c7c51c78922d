/*
 * Pushes each resource it receives into the reporting view model's action subject.
 */
package net.lorrefen.foxnovel.app.reader

import app.state.ComponentResource

internal class ReportingActionEmitter(private val viewModel: ReportingViewModel) :
    (ComponentResource<*>) -> (Unit) by ({
        viewModel.actionSubject.onNext(it)
    })
