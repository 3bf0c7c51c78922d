/*
 * Publishes, as a ViewModel, the stored ad configs for a fixed list of page names. On construction
 * it subscribes to the repository's config stream and keeps only configs whose page is in the
 * list. It pushes each result into resultSubject for observers. The subscription is held in a
 * composite that is cleared with the ViewModel.
 */
package group.deny.ad.admob

import androidx.lifecycle.ViewModel
import config.AdConfig
import group.deny.ad.core.AdsRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList

class AdsDelegateViewModel(
    val pages: ArrayList<String>,
    private val adRepository: AdsRepository
) : ViewModel() {

    val loadingSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * A BehaviorSubject, so an observer that subscribes late still gets the latest config list at
     * once.
     */
    val resultSubject: BehaviorSubject<List<AdConfig>> = BehaviorSubject.create()

    private val mDisposable by lazy { CompositeDisposable() }

    // Publishes the stored ad configs of the requested pages whenever they change
    private fun getAdConfig() = with(mDisposable) {
        // Result order follows pages, not the stored order: with pages [b, a], all b configs come
        // before all a configs, and a page with no match adds nothing.
        val disposable =
            adRepository.getAllConfigFlow()
                .filter {
                    // Empty emissions are dropped, so resultSubject keeps its last non-empty list
                    // instead of being cleared.
                    it.isNotEmpty()
                }
                .map { configs ->
                    pages.map { page ->
                        configs.filter { it.page == page }
                    }
                        .flatten()
                }
                .doOnNext { adList ->
                    resultSubject.onNext(adList)
                }
                .subscribe()
        this.add(disposable)
    }

    override fun onCleared() {
        mDisposable.clear()
    }

    init {
        getAdConfig()
    }
}
