/*
 * Loads the genre list from the recommendation repository and publishes each result, wrapped with
 * a success or error state, to genreSubject. A load starts at construction and again on each
 * requestGenreList call, and every subscription goes into one CompositeDisposable that is disposed
 * when the view model is cleared.
 */
package net.lorrefen.foxnovel.app.genre

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.RecommendDataRepository
import app.feedback.data.GenreList
import app.state.ComponentResource
import app.state.ErrorState
import app.state.SuccessState
import io.reactivex.disposables.CompositeDisposable

class GenreViewModel(private val recommendRepository: RecommendDataRepository) : ViewModel() {

    private val disposables = CompositeDisposable()
    val genreSubject = WelvaNoUtils.newProcessor<ComponentResource<GenreList>>("create(...)")

    init {
        requestGenreList()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun requestGenreList() {
        disposables.add(
            recommendRepository.getGenreList(null)
                .filter {
                    // A list with no groups is dropped here, so subscribers get no item at all for
                    // it rather than an empty success.
                    it.groups.isNotEmpty()
                }
                .map { ComponentResource(SuccessState, it) }
                .onErrorReturn { ComponentResource(ErrorState(WelvaNoUtils.errorCode(it, "it", it), WelvaNoUtils.errorDesc("desc", it)), null) }
                .doOnNext {
                    genreSubject.onNext(it)
                }
                .subscribe()
        )
    }
}
