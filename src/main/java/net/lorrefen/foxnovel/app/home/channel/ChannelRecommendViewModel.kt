package net.lorrefen.foxnovel.app.home.channel

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.StoreDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import app.state.ComponentResource
import app.state.ErrorState
import app.state.ResourceState
import app.state.SuccessState
import net.lorrefen.foxnovel.app.gift.Function1Bridge
import net.lorrefen.foxnovel.app.home.HomeMultiCallback

class ChannelRecommendViewModel(
    val channelId: String,
    val repository: StoreDataRepository
) : ViewModel() {

    val disposables = CompositeDisposable()

    val uiState = WelvaNoUtils.newProcessor<Any>("create(...)")
    val events = WelvaNoUtils.newProcessor<Any>("create(...)")

    /**
     * Loading starts when the view model is created, so the view never has to ask for the first
     * page.
     */
    init {
        requestChannelRecommend()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Also called on retry clicks, so each call adds one more subscription; every result is pushed
     * to uiState.
     */
    fun requestChannelRecommend() {
        // Load the channel's recommendations and keep the subscription until the view model is cleared.
        val subscribe = repository.getChannelRecommend(channelId, null)
            .map(Function1Bridge(11, { it }))
            .onErrorReturn(HomeMultiCallback(2)::apply)
            .doOnSuccess(Function1Bridge(12, { uiState.onNext(it) }) as Consumer<Any?>)
            .subscribe()
        disposables.add(subscribe)
    }

    /** Pages of the channel's more-books list: SuccessState with the books, Done at the end, ErrorState on failure. */
    val moreRecommendsSubject: PublishSubject<ComponentResource<*>> = PublishSubject.create()

    /** Pull to refresh: the channel's sections are requested again. */
    fun refresh() = requestChannelRecommend()

    /** The next page of the channel's books, after the [offset] books already shown. */
    fun requestMoreRecommends(offset: Int) {
        val request = repository.getChannelMoreRecommend(offset, null, channelId, null)
        disposables.add(request.subscribe({ result ->
            val books = result as List<*>
            moreRecommendsSubject.onNext(ComponentResource(if (books.isEmpty()) ResourceState.Done else SuccessState, books))
        }, { error -> moreRecommendsSubject.onNext(ComponentResource(ErrorState(error), null)) }))
    }
}
