/*
 * Completion callback for a reward request: emits SuccessState carrying Pair(firstEle, secondEle)
 * on the view model's resultSubject.
 */
package net.lorrefen.foxnovel.app.gift

import io.reactivex.functions.Action
import app.state.ComponentResource
import app.state.SuccessState

class RewardPairEmitter(val viewModel: RewardViewModel, val firstEle: Int, val secondEle: Int) : Action {
    override fun run() {
        viewModel.resultSubject.onNext(ComponentResource(SuccessState, Pair(firstEle, secondEle)))
    }
}
