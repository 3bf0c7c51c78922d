/*
 * Turns a failed reward request into an ErrorState resource with null data and pushes it to the
 * view model's resultSubject, deriving both code and description from the Throwable.
 */
package net.lorrefen.foxnovel.app.gift

import app.framework.common.ui.reader_group.WelvaNoUtils
import app.state.ComponentResource
import app.state.ErrorState

class RewardErrorConsumer(private val viewModel: RewardViewModel) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        viewModel.resultSubject.onNext(ComponentResource(ErrorState(WelvaNoUtils.errorCodeOf(it, it), WelvaNoUtils.errorDescription("desc", it)), null))
    }
}
