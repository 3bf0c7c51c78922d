package net.lorrefen.foxnovel.app.bookdetail

import app.feedback.data.ScoreVisibilityState
import app.framework.common.ui.reader_group.WelvaNoUtils
import app.state.ComponentResource
import app.state.ErrorState
import app.state.SuccessState

/** The user's score of the book, loaded: published on searchSubject. */
class ScoreViewModelSearchScoreDisposable1(private val viewModel: ScoreViewModel) : (ScoreVisibilityState) -> Unit {
    override fun invoke(state: ScoreVisibilityState) {
        viewModel.searchSubject.onNext(ComponentResource(SuccessState, state))
    }
}

/** The score failed to load: its error state on searchSubject. */
class ScoreViewModelSearchScoreDisposable2(private val viewModel: ScoreViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.searchSubject.onNext(ComponentResource(ErrorState(WelvaNoUtils.errorCodeOf(error, error), WelvaNoUtils.errorDescription("desc", error)), null))
    }
}

/** The score was saved: the server's message on submitSubject as a success. */
class ScoreViewModelSubmitDisposable1(private val viewModel: ScoreViewModel) : (String) -> Unit {
    override fun invoke(message: String) {
        viewModel.submitSubject.onNext(ComponentResource(SuccessState, message))
    }
}

/** The score failed to save: its error state on submitSubject. */
class ScoreViewModelSubmitDisposable2(private val viewModel: ScoreViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.submitSubject.onNext(ComponentResource(ErrorState(WelvaNoUtils.errorCodeOf(error, error), WelvaNoUtils.errorDescription("desc", error)), null))
    }
}
