package net.lorrefen.foxnovel.app.genre

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.RecommendDataRepository
import io.reactivex.disposables.CompositeDisposable

class GenreViewModel(private val recommendRepository: RecommendDataRepository) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val genreSubject = WelvaNoUtils.createSubject("create(...)")

    /**
     * The list is requested once on creation; the retry click calls requestGenreList again.
     */
    init {
        requestGenreList()
    }

    override fun onCleared() {
        disposables.e()
    }

    fun requestGenreList() {
        disposables.b(
            recommendRepository.getNewGenre(null)
                .map { it.groups }
                .filter {
                    // Empty group lists are dropped, so subscribers never get an empty list from
                    // this request.
                    it.isNotEmpty()
                }
                .doOnNext {
                    genreSubject.onNext(it)
                }
                .subscribe()
        )
    }
}
