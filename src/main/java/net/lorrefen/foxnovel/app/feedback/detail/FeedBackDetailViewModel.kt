/*
 * Loads the detail list for one feedback id as soon as the view model is built and publishes it
 * through `subject` as a ComponentResource. A success carries SuccessState with the list, and a
 * failure carries ErrorState with the exception and no data. The subscription goes into
 * `disposables`, which onCleared disposes.
 */
package net.lorrefen.foxnovel.app.feedback.detail

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.UserDataRepository
import app.feedback.data.FeedBackItem
import app.state.ComponentResource
import app.state.ErrorState
import app.state.SuccessState
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap as f
import io.reactivex.internal.operators.single.SingleOnErrorReturn

class FeedBackDetailViewModel(val repository: UserDataRepository, val feedId: Int) : ViewModel() {
    val disposables = io.reactivex.disposables.CompositeDisposable()
    val subject = WelvaNoUtils.newProcessor<ComponentResource<List<FeedBackItem>>>("create(...)")

    init {
        requestFeedList()
    }

    public override fun onCleared() {
        disposables.dispose()
    }

    /*
     * 请求投诉反馈记录
     * */
    fun requestFeedList() {
        // SingleMap casts the repository result to the list and SingleOnErrorReturn turns any
        // failure into an error resource. SingleDoOnSuccess then pushes whichever result arrives,
        // so the bare subscribe() never receives an error.
        val list = SingleDoOnSuccess(
            SingleOnErrorReturn(
                f(repository.getFeedDetailList(feedId), { detail: Any? -> ComponentResource(SuccessState, detail as List<FeedBackItem>) }),
                { e: Throwable -> ComponentResource<List<FeedBackItem>>(ErrorState(e), null) },
                null
            ),
            { result -> subject.onNext(result) }
        ).subscribe()
        // Kept here so that onCleared can cancel a request that is still in flight.
        disposables.add(list)
    }

    /** The fragment reads the list results under this name. */
    val response get() = subject
}
