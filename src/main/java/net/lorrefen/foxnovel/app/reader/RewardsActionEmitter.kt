/*
 * Pushes each claim outcome into the rewards view model's reward subject, which feeds its
 * rewardsResult stream.
 */
package net.lorrefen.foxnovel.app.reader

import app.state.ComponentResource

internal class RewardsActionEmitter(private val viewModel: RewardsViewModel) :
    (ComponentResource<*>) -> (Unit) by ({
        viewModel.rewardSubject.onNext(it)
    })
